/*
 * Drives recurring remittance setup on screen 16201. When onRequestFailed is called with "16201",
 * it restores the day-count and repeat rows from its flags, reads the fee, surcharge, currency and
 * rate session values, and computes and shows a total and a rate-based amount. onDialogDismissed
 * then parses the server date and sets rows from the flags, and onDataLoaded reacts to surcharge
 * edits and to the transaction date, which decides pastDate and so whether repeat options are
 * offered. The flags are shared with processFormData, which sends the total, the adjusted amount
 * and the repeat flag on confirmation, while buildRequestPayload checks date, repeat and remarks
 * input.
 */
package app.recurring;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ParseException;
import android.widget.DatePicker;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;
import app.screen.model.AppUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class RecurringRemittanceScreen extends BaseScreenHandler {

    public Context context;
    public UIController uiController;
    public BigDecimal totalAmount, adjustedAmount;
    /**
     * Holds the server date at midnight, parsed in onDialogDismissed("16201"). The
     * transaction-date check in onDataLoaded needs it set.
     */
    public Date serverDate;
    public String exchangeRate, baseAmount;
    public String[] currencyCodes, rateValues;
    public HashMap<String, String> pendingProps = new HashMap<>(), adjustedProps = new HashMap<>();
    /**
     * noExchangeRate mirrors an empty MEXRATEVAL0. pastDate becomes true only when a transaction
     * date later than serverDate is entered. repeatEnabled is set by the repeat checkbox and
     * cleared by the date and title resets. timeZoneMismatch is set when the device offset is not
     * UTC+8.
     */
    public boolean noExchangeRate, pastDate, repeatEnabled, timeZoneMismatch;

    /**
     * True after frequency category "07" is chosen on 50013. onRequestFailed and onDialogDismissed
     * use it to restore MFREQCD "07" and show the day-count row.
     */
    public boolean dayCountMode = false;
    public RecurringRemittanceScreen(UIController uiController) {
        super(uiController);

        this.uiController = uiController;
        context = uiController.appContext;
    }


    /**
     * Deletes both the N16201_ field values and the M-prefixed session keys for the schedule,
     * repeat, frequency, day count and repeat-for fields, then hides their rows. In this class,
     * passing true to setVisibleState hides a row and false shows it.
     */
    public final void clearReminderFields() {
        deleteSessionData("N16201_calendarsched");
        deleteSessionData("MCALENDAR");

        deleteSessionData("N16201_repeatRem");
        deleteSessionData("MRCRRNG");
        deleteSessionData("MFRXMSG");
        deleteSessionData("MFRXMSG0");

        deleteSessionData("N16201_frequencyRem");
        deleteSessionData("MFREQ");
        deleteSessionData("MFREQ0");
        setVisibleState("frequency", null, true);

        deleteSessionData("N16201_noofdaysRem");
        deleteSessionData("N16201_gnoofdaysRem");
        setVisibleState("gnoofdaysRem", null, true);
        setVisibleState("noofdaysRem", null, true);
        deleteSessionData("MNOD");
        deleteSessionData("MFREQCD");

        deleteSessionData("N16201_repeatforRem");
        setVisibleState("grepeatforRem", null, true);

    }

    /**
     * Both maps start empty, so 16203 reached without a 16201 pass (an outward remittance) or
     * without an exchange rate clears nothing.
     */
    public final void clearPendingProps() {
        pendingProps.clear();
        adjustedProps.clear();
    }

    /**
     * Called first in processFormData. RCRTINP on 16100 or 16103 wipes the fee, currency, rate and
     * amount keys. The next onRequestFailed("16201") then falls back to surcharge "0", currency
     * "PHP", fee "0" and an empty rate, which sets noExchangeRate.
     */
    public final void resetFieldsForAction(String action, String screenId) {
        if (action.equals("RCRTINP") && (screenId.equals("16103") || screenId.equals("16100"))) {
            // Clear currency and exchange rate info
            deleteSessionData("MFCRRNCY0");
            deleteSessionData("MFEEVAL0");
            deleteSessionData("MERCRRNCY0");
            deleteSessionData("MEXRATEVAL0");

            // Clear amount fields
            deleteSessionData("N16201_tiCPCSAiInp0");
            deleteSessionData("MCPCSAI0");
            deleteSessionData("N16201_tiCPCPAiInp");
            deleteSessionData("N16201_tiCPCFiInp0");
            deleteSessionData("MCPCFI0");
            deleteSessionData("N16201_tiCPCTAiInp0");
            deleteSessionData("N16201_tiCPCERiInp0");
            deleteSessionData("MCPCERI0");
            deleteSessionData("16201_tiCPCADiInp0");
            deleteSessionData("16201_tiCPCRiInp0");
            deleteSessionData("MDISCLAIMER");
            deleteSessionData("MCPCERCON");
            deleteSessionData("MTMZN");
            deleteSessionData("MTMZN0");

        } else if (action.equals("RCRTACCT") && screenId.equals("16006")) {
            // Clear only total amount and exchange rate
            deleteSessionData("N16201_tiCPCTAiInp0");
            deleteSessionData("MEXRATEVAL0");
        }
    }

    /**
     * Repeats the amount steps of onRequestFailed without the rate row, so it needs exchangeRate,
     * currencyCodes and rateValues from onRequestFailed("16201"). A "JPY" rate currency picks the
     * Rounded helper, and without a rate only the total row changes.
     */
    public final void updateExchangeDisplay(BigDecimal amount) {
        pendingProps = new HashMap<>();
        // Set adjusted amount if exchange rate is available
        if (exchangeRate.length() > 0) {
            adjustedProps = new HashMap<>();
            String rateCurrency = currencyCodes[1];

            if (rateCurrency.equals("JPY")) {
                adjustedAmount = AppUtils.divideAmountsRounded(
                        BigDecimal.valueOf(Double.parseDouble(rateValues[1])),
                        amount
                );
                adjustedProps.put("tx", rateCurrency.concat(" " + adjustedAmount.toString()));
                uiController.updateComponentWithProperties("gCPCADi", "tiCPCADiInp", adjustedProps);
            } else {
                adjustedAmount = AppUtils.divideAmounts(
                        BigDecimal.valueOf(Double.parseDouble(rateValues[1])),
                        amount
                );
                adjustedProps.put("tx", rateCurrency.concat(" " + adjustedAmount.toString()));
                uiController.updateComponentWithProperties("gCPCADi", "tiCPCADiInp", adjustedProps);
            }
        }

        // Always update total amount display
        pendingProps.put("tx", currencyCodes[0].concat(" " + amount.toString()));
        uiController.updateComponentWithProperties("gCPCTAi", "tiCPCTAiInp", pendingProps);
    }

    @Override
    public void onScreenLoaded(String currentScreenId) {
        super.onScreenLoaded(currentScreenId);

    }

    @Override
    public FormData processFormData(FormData formData) {
        final String currentScreenId = getCurrentScreenId();
        final String action = formData.getAction();

        // Clear relevant fields when starting a new transaction
        resetFieldsForAction(action, currentScreenId);

        // Copies the MRADDPY session value into the raddpy field before submission.
        if (action.equals("RCRTINP") && currentScreenId.equals("16103")) {
            String accountType = getSessionData("MRADDPY");
            formData.setFormData("raddpy", accountType);

        } else if (currentScreenId.equals("50013") && action.equals("TXFRQINP")) {
            // Choosing a frequency category drops the old frequency text and messages. Category
            // "07" turns on day-count mode, stores MFREQCD "07", clears any earlier day count and
            // shows noofdaysRem and gnoofdays; any other category hides gnoofdaysRem and
            // noofdaysRem. freqCategory must be present, or equals throws.
            deleteSessionData("N16201_frequencyRem");
            deleteSessionData("MFRXMSG");
            deleteSessionData("MFRXMSG0");
            String category = formData.getFormData("freqCategory");
            if (category.equals("07")) {
                dayCountMode = true;
                setSessionData("MFREQCD", "07");
                deleteSessionData("N50003_noofdays");
                deleteSessionData("N16201_noofdays");
                setVisibleState("noofdaysRem", null, false);
                setVisibleState("gnoofdays", null, false);
            } else {
                dayCountMode = false;
                setVisibleState("gnoofdaysRem", null, true);
                setVisibleState("noofdaysRem", null, true);
            }

        } else if (action.equals("RCRTCONF") && currentScreenId.equals("16201")) {
            // Handle currency formatting for confirmation
            String rateCurrency = getSessionData("MERCRRNCY0");

            // A null MERCRRNCY0 takes the foreign branch, which sends adjustedAmount only when an
            // exchange rate was present.
            if (rateCurrency != null && rateCurrency.equals("PHP")) {
                // PHP transactions - no adjusted amount needed
                formData.setFormData("tiCPCTAiInp", totalAmount.toString());
            } else {
                // Foreign currency transactions - include adjusted amount
                formData.setFormData("tiCPCTAiInp", totalAmount.toString());
                if (adjustedAmount != null) {
                    formData.setFormData("tiCPCADiInp", adjustedAmount.toString());
                }
            }

            // The server gets "true" or "false" from repeatEnabled, not the checkbox's own ".@"
            // value. totalAmount above must already be set by onRequestFailed("16201").
            if (repeatEnabled) {
                formData.setFormData("repeatRem", "true");
            } else {
                formData.setFormData("repeatRem", "false");
            }
        }

        return formData;
    }

    @Override
    public void onFieldChanged(String value, String fieldId) {
        super.onFieldChanged(value, fieldId);

        // Used only by the quickflip1 branch below.
        String currentScreenId = getController().getApplicationCurrentScreenID();

        // A repeatRem value of ".@" turns repeat on. The frequency, day-count and repeat-for
        // values are cleared so a fresh choice is needed, and since repeatEnabled was just set,
        // the frequency and repeat-for rows are shown.
        if (fieldId.equals("repeatRem") && value.equals(".@")) {
            deleteSessionData("MFREQ");
            deleteSessionData("MFREQ0");
            deleteSessionData("N16201_frequencyRem");
            deleteSessionData("N16201_noofdaysRem");

            HashMap<String, String> props = new HashMap<>();
            props.put("tx", "");
            uiController.updateComponentWithProperties("frequencyRem", "frequencyRem", props);
            uiController.updateComponentWithProperties("gnoofdaysRem", "noofdaysRem", props);
            uiController.updateComponentWithProperties("grepeatforRem", "repeatforRem", props);
            repeatEnabled = true;
            setVisibleState("frequencyRem", null, repeatEnabled ? false : true);
            setVisibleState("grepeatforRem", null, repeatEnabled ? false : true);
        } else if (fieldId.equals("repeatRem") && value.equals("")) {
            // Uncheck repeat checkbox
            repeatEnabled = false;
            // Left on, dayCountMode would make the next onRequestFailed or onDialogDismissed
            // restore MFREQCD "07" and the day-count row.
            dayCountMode = false;

            // Clear all repeat-related fields
            deleteSessionData("MFREQ");
            deleteSessionData("MFREQ0");
            deleteSessionData("N16201_frequencyRem");
            deleteSessionData("N16201_noofdaysRem");

            HashMap<String, String> props = new HashMap<>();
            props.put("tx", "");
            uiController.updateComponentWithProperties("frequencyRem", "frequencyRem", props);
            uiController.updateComponentWithProperties("gnoofdaysRem", "noofdaysRem", props);
            uiController.updateComponentWithProperties("grepeatforRem", "repeatforRem", props);

            // Update visibility
            setVisibleState("grecurringxRem", null, true);
            setVisibleState("frequencyRem", null, true);
            setVisibleState("gnoofdaysRem", null, true);
            setVisibleState("grepeatforRem", null, true);

        } else if (fieldId.equalsIgnoreCase("quickflip1") && value.equals("1") && currentScreenId.equals("16203")) {
            // On 16203, quickflip1 "1" copies MCSTITLE0 into MCSTITLE and shows it in the alias
            // field; the field id match ignores case.
            setSessionData("MCSTITLE", getSessionData("MCSTITLE0"));

            HashMap<String, String> props = new HashMap<>();
            props.put("tx", getSessionData("MCSTITLE0"));
            uiController.updateComponentWithProperties("gcalreminder2", "alias", props);
        }
    }

    @Override
    public void onScreenClosed(String screenId) {
        // Opens a date picker on the device's current date, and the picked date reaches the
        // session through dateSetListener.
        if (screenId.equals("opencalendar")) {
            Calendar cal = Calendar.getInstance();
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);

            DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, year, month, dayOfMonth);
            dialog.show();
        }
    }

    /**
     * Field initializers run during construction, so the listener exists before onScreenClosed can
     * use it.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker dPpicker, int year, int month, int mDay) {
            // DatePicker months are zero-based and are stored one up, so picking 15 March
            // stores "<year> / 3 / 15". Grid g45 is then redrawn to show it.
            uiController.setSessionData("N16201_date0", year + " / " + (month + 1) + " / " + mDay);
            uiController.reDesignGrid("g45");
        }
    };

    @Override
    public void onRequestFailed(String screenId) {

        // Order matters below: the repeat rows are set from the flags before the 16100/16103 title
        // check resets them, and the amount state is rebuilt last.
        if (screenId.equals("16201")) {

            if (screenId.equals("16201")) {
                // Restores the day-count state chosen on 50013. In day-count mode, MFREQCD goes
                // back to "07" and the row is shown; otherwise the day count and MFREQCD are
                // dropped.
                if (dayCountMode) {
                    setSessionData("MFREQCD", "07");
                    setVisibleState("gnoofdaysRem", null, false);
                }
                if (!dayCountMode) {
                    deleteSessionData("N16201_noofdaysRem");
                    deleteSessionData("MFREQCD");
                    setVisibleState("gnoofdaysRem", null, true);
                }
            }

            if (screenId.equals("16201") && !repeatEnabled) {
                setVisibleState("frequencyRem", null, true);
                setVisibleState("grepeatforRem", null, true);
            }

            if (screenId.equals("16201") && repeatEnabled) {
                setVisibleState("frequencyRem", null, false);
                setVisibleState("grecurringRem", null, false);
                setVisibleState("grecurringxRem", null, true);
                setVisibleState("grepeatforRem", null, false);
            }

            if (screenId.equals("16201")) {
                // Copies the scheduled date into MCALENDAR0 and MCALENDAR2 and a fixed value into
                // MCALENDAR1, then redraws grid g45 to pick them up.
                setSessionData("MCALENDAR0", getSessionData("N16201_calendarsched0"));
                setSessionData("MCALENDAR1", "31129999");
                setSessionData("MCALENDAR2", getSessionData("N16201_calendarsched0"));

                reDesignGrid("g45");

            }


            // Coming from title 16100 or 16103 resets the date and repeat flags, after the rows
            // above were already set from the old values.
            if (getCurrentTitle().equals("16100") || getCurrentTitle().equals("16103")) {
                pastDate = false;
                repeatEnabled = false;
            }

            Calendar cal = Calendar.getInstance();
            TimeZone tz = cal.getTimeZone();
            // getOffset gives milliseconds including any daylight shift at this moment, and
            // dividing by 1000 gives seconds. 28800 seconds is 8 hours, so only a device at UTC+8
            // clears timeZoneMismatch, which onDialogDismissed uses for the gTMZN row.
            int offset = TimeZone.getDefault().getOffset(new Date().getTime()) / 1000;
            if (offset == 28800) {
                timeZoneMismatch = false;
            } else {
                timeZoneMismatch = true;
            }

            clearReminderFields();

            // An absent or empty surcharge counts as "0", and a missing base currency counts as
            // "PHP". A missing MFEEVAL0 counts as "0" too.
            String bankSurcharge = getSessionData("N16201_tiCPCPAiInp") != null && getSessionData("N16201_tiCPCPAiInp").length() > 0 ?
                    getSessionData("N16201_tiCPCPAiInp") : "0";
            String baseCurrency = getSessionData("MFCRRNCY0") != null ? getSessionData("MFCRRNCY0") : "PHP";
            baseAmount = getSessionData("MFEEVAL0") != null ? getSessionData("MFEEVAL0") : "0";
            String rateCurrency = getSessionData("MERCRRNCY0") != null ? getSessionData("MERCRRNCY0") : "";
            exchangeRate = getSessionData("MEXRATEVAL0") != null ? getSessionData("MEXRATEVAL0") : "";

            // Index 0 holds the base currency and fee text, and index 1 the rate currency and rate
            // text; updateExchangeDisplay reads both later. Double.parseDouble below throws
            // NumberFormatException on non-numeric session text.
            currencyCodes = new String[]{baseCurrency, rateCurrency};
            rateValues = new String[]{baseAmount, exchangeRate};

            // Feeds the gForexMsg decision in onDialogDismissed and in the transaction-date check.
            if (exchangeRate.length() <= 0) {
                noExchangeRate = true;
            } else {
                noExchangeRate = false;
            }

            // Calculate total amount
            totalAmount = AppUtils.addAmounts(
                    BigDecimal.valueOf(Double.parseDouble(baseAmount)),
                    BigDecimal.valueOf(Double.parseDouble(bankSurcharge))
            );

            // Display formatted amounts for UI
            HashMap<String, String> props = new HashMap<>();
            // The fee row shows the raw session text: MFCRRNCY0 "USD" and MFEEVAL0 "25" give "USD
            // 25".
            props.put("tx", currencyCodes[0].concat(" " + rateValues[0]));
            uiController.updateComponentWithProperties("gCPCFi", "tiCPCFiInp", props);

            // Handle exchange rate display
            if (exchangeRate.length() > 0) {
                // Only with a rate is the rate row shown and adjustedAmount recomputed; a "JPY"
                // rate currency picks the Rounded helper.
                HashMap<String, String> props1 = new HashMap<>();
                adjustedProps = new HashMap<>();
                pendingProps = new HashMap<>();

                props1.put("tx", rateValues[1]);
                uiController.updateComponentWithProperties("gCPCERi", "tiCPCERiInp", props1);

                String rateCurrency1 = rateCurrency != null ? rateCurrency : "";
                if (rateCurrency1.equals("JPY")) {
                    adjustedAmount = AppUtils.divideAmountsRounded(
                            BigDecimal.valueOf(Double.parseDouble(rateValues[1])),
                            totalAmount
                    );
                    adjustedProps.put("tx", currencyCodes[1].concat(" " + adjustedAmount.toString()));
                    uiController.updateComponentWithProperties("gCPCADi", "tiCPCADiInp", adjustedProps);
                } else {
                    adjustedAmount = AppUtils.divideAmounts(
                            BigDecimal.valueOf(Double.parseDouble(rateValues[1])),
                            totalAmount
                    );
                    adjustedProps.put("tx", currencyCodes[1].concat(" " + adjustedAmount.toString()));
                    uiController.updateComponentWithProperties("gCPCADi", "tiCPCADiInp", adjustedProps);
                }
            }

            // Update total amount display
            pendingProps = new HashMap<>();
            pendingProps.put("tx", currencyCodes[0].concat(" " + totalAmount.toString()));
            uiController.updateComponentWithProperties("gCPCTAi", "tiCPCTAiInp", pendingProps);
        } else if (screenId.equals("16203")) {
            // Screen 16203 only empties the display maps and hides the alias row.
            clearPendingProps();
            setVisibleState("gCPTCcalias", null, true); // Default hidden
        }
    }

    @Override
    public void onDialogDismissed(String screenId) {
        super.onDialogDismissed(screenId);
        // Sets rows from the flags that onRequestFailed and onDataLoaded leave behind. gForexMsg
        // is shown only with a rate and pastDate, and gTMZN only on a time zone mismatch.
        if (screenId.equals("16201")) {
            if (!noExchangeRate && pastDate) {
                if (!noExchangeRate && pastDate) {
                    setVisibleState("gForexMsg", null, false);
                }
            } else {
                setVisibleState("gForexMsg", null, true);
            }

            if (!timeZoneMismatch) {
                setVisibleState("gTMZN", null, true);
            } else {
                setVisibleState("gTMZN", null, false);
            }

            // Without a later transaction date, repeat is turned off and its rows hidden.
            // Resetting repeatEnabled and dayCountMode here makes the checks below take their off
            // branches, which deletes MFREQCD.
            if (!pastDate) {
                setVisibleState("frequencyRem", null, true);
                setVisibleState("gnoofdaysRem", null, true);
                setVisibleState("grepeatforRem", null, true);
                setVisibleState("grecurringxRem", null, false);
                setVisibleState("grecurringRem", null, true);
                repeatEnabled = false;
                dayCountMode = false;
            } else {
                setVisibleState("grecurringxRem", null, true);
                setVisibleState("grecurringRem", null, false);
            }


            if (dayCountMode) {
                setSessionData("MFREQCD", "07");
                setVisibleState("gnoofdaysRem", null, false);
                setVisibleState("noofdaysRem", null, false);
            }
            if (!dayCountMode) {
                deleteSessionData("N16201_noofdaysRem");
                deleteSessionData("MFREQCD");
                setVisibleState("gnoofdaysRem", null, true);
            }
        }

        if (screenId.equals("16201") && !repeatEnabled) {
            setVisibleState("frequencyRem", null, true);
            setVisibleState("grepeatforRem", null, true);
        }

        if (screenId.equals("16201") && repeatEnabled) {
            setVisibleState("frequencyRem", null, false);
            setVisibleState("grepeatforRem", null, false);
        }

        if (screenId.equals("16201")) {
            setSessionData("MCALENDAR0", getSessionData("N16201_calendarsched0"));
            setSessionData("MCALENDAR1", "31129999");
            setSessionData("MCALENDAR2", getSessionData("N16201_calendarsched0"));
            // MSERVERDATE is parsed as ddMMyyyy and round-tripped through dd/MM/yyyy, so
            // serverDate sits at local midnight like the transaction date parsed in onDataLoaded,
            // and same-day dates compare equal. On a parse error, serverDate keeps its previous
            // value.
            SimpleDateFormat oldFormat = new SimpleDateFormat("ddMMyyyy");
            SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yyyy");

            String serverDateStr = getSessionData("MSERVERDATE");
            try {
                Date d = oldFormat.parse(serverDateStr);
                String formattedDate = newFormat.format(d);
                serverDate = newFormat.parse(formattedDate);
            } catch (ParseException | java.text.ParseException e) {
                e.toString();
            }
            reDesignGrid("g45");

        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onDataLoaded(String data, String tag) {
        // A surcharge edit recomputes the total from baseAmount, counting an empty entry as 0.
        // baseAmount must already be set by onRequestFailed, which counts a missing fee as "0".
        if (tag.equals("tiCPCPAiInp")) {
            // For example, baseAmount "100" and data "" pass 100.0 and 0 to addAmounts.
            // Non-numeric data throws NumberFormatException.
            if (data.length() > 0) {
                totalAmount = AppUtils.addAmounts(
                        BigDecimal.valueOf(Double.parseDouble(baseAmount)),
                        BigDecimal.valueOf(Double.parseDouble(data))
                );
                updateExchangeDisplay(totalAmount);
            } else {
                totalAmount = AppUtils.addAmounts(
                        BigDecimal.valueOf(Double.parseDouble(baseAmount)),
                        BigDecimal.valueOf(0)
                );
                updateExchangeDisplay(totalAmount);
            }
        } else if (tag.equals("tiRemTranDateInp")) {
            // The entered date must be dd/MM/yyyy, and serverDate must already be set by
            // onDialogDismissed. A date on or before serverDate turns repeat off, clears the
            // checkbox text and shows grecurringxRem. A later date sets pastDate and shows
            // grecurringRem instead.
            SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date tranDate = newFormat.parse(data);
                if (serverDate.after(tranDate) || serverDate.equals(tranDate)) {
                    HashMap<String, String> props = new HashMap<>();
                    props.put("tx", "");
                    repeatEnabled = false;
                    pastDate = false;
                    setVisibleState("grecurringxRem", null, false);
                    setVisibleState("grecurringRem", null, true);
                    setVisibleState("gnoofdaysRem", null, true);
                    setVisibleState("frequencyRem", null, true);
                    setVisibleState("grepeatforRem", null, true);
                    uiController.updateComponentWithProperties("grecurringRem", "repeatRem", props);
                    reDesignGrid("grecurringRem");
                }
                if (serverDate.before(tranDate)) {
                    pastDate = true;
                    setVisibleState("grecurringxRem", null, true);
                    setVisibleState("grecurringRem", null, false);
                }
                // The forex message is shown only when a rate exists and the entered date is later
                // than serverDate.
                if (!noExchangeRate && pastDate) {
                    if (!noExchangeRate && pastDate) {
                        setVisibleState("gForexMsg", null, false);
                    }
                } else {
                    setVisibleState("gForexMsg", null, true);
                }
            } catch (ParseException | java.text.ParseException e) {
                e.toString();
            }

        }
        // The base handler runs after this class's changes, unlike the other hooks here, which
        // call it first.
        super.onDataLoaded(data, tag);
    }

    @Override
    public String buildRequestPayload(FormData formData) {
        String errorMsg = null;
        // Returns null when valid. Each failing check overwrites errorMsg, so the last one wins:
        // an empty date plus bad remarks returns the remarks message. tiRemTranDateInp must be
        // present, and with repeat ".@", so must frequencyRem and repeatforRem, since they are
        // read without a null check.
        if (formData.getAction().equals("16201")) {
            String remarks = formData.getFormData("tiCPCRiInp");
            String frequency = formData.getFormData("frequencyRem");
            String noOfDays = formData.getFormData("noofdaysRem");
            String repeat = formData.getFormData("repeatRem");
            String rremfor = formData.getFormData("repeatforRem");
            String MTRNSDT = formData.getFormData("tiRemTranDateInp");
            String regexPattern = "^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$";
            if(MTRNSDT.equalsIgnoreCase("")) {
                errorMsg = "Please enter date";
            }
            if (repeat != null) {
                if (repeat.equalsIgnoreCase(".@")) {
                    if (frequency.equalsIgnoreCase("")) {
                        errorMsg = "Please select the frequency you want your recurring transaction to happen.";
                    }
                    // noofdaysRem is read only when the frequency text is "Every N Days", so it
                    // may be absent otherwise.
                    if (frequency.equalsIgnoreCase("Every N Days")) {
                        if(noOfDays.equalsIgnoreCase("")) {
                            errorMsg = "Please input a number of days.";
                        }
                    }
                    if (rremfor.equalsIgnoreCase("")) {
                        errorMsg = "Please input number of repeat you want your recurring transaction to happen.";
                    }
                }
            }
            // Remarks allow letters, digits, space and the listed punctuation, including backslash
            // and apostrophe. The value is trimmed first, and an empty or null one is not checked.
            if (remarks != null && !remarks.isEmpty()) {
                String trimmedRemarks = remarks.trim();
                if (!trimmedRemarks.matches(regexPattern)) {
                    errorMsg = "Remarks may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
                }
            }
        }
        return errorMsg;
    }

}
