/*
 * Builds the outward remittance screens' amount display and checks their text input. When
 * onRequestFailed is called with "16601", it reads the fee, surcharge, currency and exchange-rate
 * session values, computes a total and a rate-based amount, and writes them into display
 * components. A later surcharge edit (onDataLoaded) recomputes both through updateOutwardAmounts,
 * and the RCRTCOMP action on 16601 copies the stored amounts into the outgoing form. These amounts
 * live in public fields, so onRequestFailed("16601") must run before the surcharge recompute or
 * the confirm step. Other hooks clear session keys per action, blank the alias field and check the
 * alias and reference-number characters.
 */
package app.recurring;

import android.content.Context;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.FormData;

import app.screen.BaseScreenHandler;
import app.screen.model.AppUtils;

import java.math.BigDecimal;
import java.util.HashMap;

public class OutwardRemittanceScreen extends BaseScreenHandler {

    public UIController uiController;
    /**
     * Set by onRequestFailed("16601"). totalAmount is the addAmounts result of base amount and
     * surcharge, and adjustedAmount is the rate helper's result, which is left unchanged when no
     * rate is present.
     */
    public BigDecimal totalAmount, adjustedAmount;
    public String exchangeRateText, baseAmountText;
    /**
     * Index 0 holds the base currency and base amount text, and index 1 holds the rate currency
     * and rate text. Both arrays are rebuilt on each 16601 pass.
     */
    public String[] currencyCodes, rateValues;
    public HashMap<String, String> totalProps, adjustedProps;

    public OutwardRemittanceScreen(UIController uiController) {
        super(uiController);
        this.uiController = uiController;
        Context context = uiController.appContext;
    }


    /**
     * Runs first in processFormData, so these deletions land before the action is handled. After
     * QPINIT on 16600 every key that onRequestFailed("16601") reads is gone. The next pass
     * therefore falls back to surcharge "0", currency "PHP", base "0" and an empty rate.
     */
    public final void hideFieldsForAction(String action, String screenId) {
        if (action.equals("QPINIT") && screenId.equals("16600")) {
            // Clear currency and exchange rate info
            deleteSessionData("MERCRRNCY0");
            deleteSessionData("N16601_tiocrcPAval");
            deleteSessionData("MOCRCPAVAL0");
            deleteSessionData("MOCRCPAVAL");
            deleteSessionData("MFCRRNCY0");
            deleteSessionData("MOCRCFVAL0");
            deleteSessionData("MOCRCERVAL0");
            deleteSessionData("N16201_tiCPCTAiInp0");

        } else if (action.equals("RCRTACCT") && screenId.equals("16006")) {
            // Clear only total amount and exchange rate
            deleteSessionData("N16201_tiCPCTAiInp0");
            deleteSessionData("MOCRCERVAL0");
        }
    }

    /**
     * Redraws the rate-based and total components for a new total. It reads exchangeRateText,
     * currencyCodes and rateValues, which onRequestFailed("16601") leaves behind; called before
     * that, they are null and the first check throws. The rate text goes to the helper as the
     * first argument and the total as the second, and a rate currency of "JPY" picks the Rounded
     * variant. With no rate, only the total component changes.
     */
    public final void updateOutwardAmounts(BigDecimal baseAmount) {
        totalProps = new HashMap<>();

        if (exchangeRateText.length() > 0) {
            adjustedProps = new HashMap<>();
            String rateCurrency = currencyCodes[1];
            if (rateCurrency.equals("JPY")) {
                adjustedAmount = AppUtils.divideAmountsRounded(
                        BigDecimal.valueOf(Double.parseDouble(rateValues[1])),
                        baseAmount
                );
                adjustedProps.put("tx", rateCurrency.concat(" " + adjustedAmount.toString()));
                uiController.updateComponentWithProperties("gocrcAD", "tiocrcADval", adjustedProps);
            } else {
                adjustedAmount = AppUtils.divideAmounts(
                        BigDecimal.valueOf(Double.parseDouble(rateValues[1])),
                        baseAmount
                );
                adjustedProps.put("tx", rateCurrency.concat(" " + adjustedAmount.toString()));
                uiController.updateComponentWithProperties("gocrcAD", "tiocrcADval", adjustedProps);
            }
        }

        // For example, base currency "PHP" and a total of 100.0 give the text "PHP 100.0".
        totalProps.put("tx", currencyCodes[0].concat(" " + baseAmount.toString()));
        uiController.updateComponentWithProperties("gocrcTA", "tiocrcTAval", totalProps);
    }

    @Override
    public FormData processFormData(FormData formData) {
        String currentScreenId = getCurrentScreenId();
        String action = formData.getAction();
        hideFieldsForAction(action, currentScreenId);

        // Both branches send the total, and totalAmount must already be set by
        // onRequestFailed("16601"). Only a non-PHP rate currency adds tiocrcADval.
        if (action.equals("RCRTCOMP") && currentScreenId.equals("16601")) {

            String exchangeRateCurrency = getSessionData("MERCRRNCY0");
            // A null MERCRRNCY0 takes the foreign branch, which sends adjustedAmount only when a
            // rate was present.
            if (exchangeRateCurrency != null && exchangeRateCurrency.equals("PHP")) {
                formData.setFormData("tiocrcTAval", totalAmount.toString());
            } else {
                formData.setFormData("tiocrcTAval", totalAmount.toString());
                if (adjustedAmount != null) {
                    formData.setFormData("tiocrcADval", adjustedAmount.toString());
                }
            }
        }else if (action.equals("QPADD") && currentScreenId.equals("16203")){
            String aliasForTrans = formData.getFormData("cPTCalias");
            // An empty or missing cPTCalias leaves alias as it was instead of overwriting it with
            // blank text.
            if(aliasForTrans != null && !aliasForTrans.isEmpty()) {
                formData.setFormData("alias", aliasForTrans);
            }
        }
        // The base handler's return value is not used; this method returns the same object it was
        // given.
        super.processFormData(formData);
        return formData;
    }

    @Override
    public void onFieldChanged(String data, String tag) {
        super.onFieldChanged(data, tag);
        // Any casing of the tag matches. A value of "1" empties the alias field's text, and "0"
        // does nothing here.
        if(tag.equalsIgnoreCase("quickflip") && data.equals("1")){
            HashMap<String, String> props = new HashMap<>();
            props.put("tx", "");
            uiController.updateComponentWithProperties("gCPTCcalias", "cPTCalias", props);
        }else if(tag.equalsIgnoreCase("quickflip") && data.equals("0")) {

        }
    }

    @Override
    public void onRequestFailed(String mAction) {
        super.onRequestFailed(mAction);
        // mAction is compared with the screen id "16601"; only that id rebuilds the amount state.
        if (mAction.equals("16601")) {
            // An empty or missing surcharge counts as "0", and a missing base currency as "PHP". A
            // missing MOCRCFVAL0 counts as "0" too.
            String bankSurcharge = getSessionData("MOCRCPAVAL0") != null && getSessionData("MOCRCPAVAL0").length() > 0 ?
                    getSessionData("MOCRCPAVAL0") : "0";
            String baseCurrency = getSessionData("MFCRRNCY0") != null ? getSessionData("MFCRRNCY0") : "PHP";
            baseAmountText = getSessionData("MOCRCFVAL0") != null ? getSessionData("MOCRCFVAL0") : "0";
            String rateCurrency = getSessionData("MERCRRNCY0") != null ? getSessionData("MERCRRNCY0") : "";
            exchangeRateText = getSessionData("MOCRCERVAL0") != null ? getSessionData("MOCRCERVAL0") : "";

            currencyCodes = new String[]{baseCurrency, rateCurrency};
            // Double.parseDouble below throws NumberFormatException for non-numeric text, and the
            // defaults above make missing keys parse as 0. BigDecimal.valueOf goes through
            // Double.toString, so "100" becomes 100.0 with scale 1.
            rateValues = new String[]{baseAmountText, exchangeRateText};

            // Calculate total amount
            totalAmount = AppUtils.addAmounts(
                    BigDecimal.valueOf(Double.parseDouble(baseAmountText)),
                    BigDecimal.valueOf(Double.parseDouble(bankSurcharge))
            );

            // Display formatted amounts for UI
            HashMap<String, String> props = new HashMap<>();
            // The fee row shows the raw session text, not the parsed number: MFCRRNCY0 "USD" and
            // MOCRCFVAL0 "100" give "USD 100".
            props.put("tx", currencyCodes[0].concat(" " + rateValues[0]));
            uiController.updateComponentWithProperties("gocrcF", "tiocrcFval", props);

            // Handle exchange rate display
            if (exchangeRateText.length() > 0) {
                HashMap<String, String> props1 = new HashMap<>();
                adjustedProps = new HashMap<>();
                totalProps = new HashMap<>();

                props1.put("tx", rateValues[1]);
                uiController.updateComponentWithProperties("gocrcER", "tiocrcERval", props1);

                // rateCurrency was already defaulted to "", so this keeps its value.
                String rateCalculationCurrency = rateCurrency != null ? rateCurrency : "";
                if (rateCalculationCurrency.equals("JPY")) {
                    adjustedAmount = AppUtils.divideAmountsRounded(
                            BigDecimal.valueOf(Double.parseDouble(rateValues[1])),
                            totalAmount
                    );
                    adjustedProps.put("tx", currencyCodes[1].concat(" " + adjustedAmount.toString()));
                    uiController.updateComponentWithProperties("gocrcAD", "tiocrcADval", adjustedProps);
                } else {
                    adjustedAmount = AppUtils.divideAmounts(
                            BigDecimal.valueOf(Double.parseDouble(rateValues[1])),
                            totalAmount
                    );
                    adjustedProps.put("tx", currencyCodes[1].concat(" " + adjustedAmount.toString()));
                    uiController.updateComponentWithProperties("gocrcAD", "tiocrcADval", adjustedProps);
                }
            }

            // Update total amount display
            totalProps = new HashMap<>();
            // The total text goes into a fresh map, replacing the one created in the rate branch.
            totalProps.put("tx", currencyCodes[0].concat(" " + totalAmount.toString()));
            uiController.updateComponentWithProperties("gocrcTA", "tiocrcTAval", totalProps);
        }
    }

    @Override
    public void onDialogDismissed(String mAction) {
        super.onDialogDismissed(mAction);
        if (mAction.equals("16203")) {
            setVisibleState("gCPTCcalias", null, true); // Default hidden

        }
    }

    @Override
    public void onDataLoaded(String data, String tag) {
        super.onDataLoaded(data, tag);
        // Surcharge entry: an empty value counts as 0, so base text "100" and data "" pass 100.0
        // and 0 to addAmounts. baseAmountText must already be set by onRequestFailed("16601"), and
        // non-numeric data throws NumberFormatException.
        if (tag.equals("tiocrcPAval")) {
            if (data.length() > 0) {
                totalAmount = AppUtils.addAmounts(
                        BigDecimal.valueOf(Double.parseDouble(baseAmountText)),
                        BigDecimal.valueOf(Double.parseDouble(data))
                );
                updateOutwardAmounts(totalAmount);
            } else {
                totalAmount = AppUtils.addAmounts(
                        BigDecimal.valueOf(Double.parseDouble(baseAmountText)),
                        BigDecimal.valueOf(0)
                );
                updateOutwardAmounts(totalAmount);
            }
        }
    }

    @Override
    public String buildRequestPayload(FormData formData) {
        String errorMsg = null;
        // Returns null when the input passes, otherwise the error text. Action 16203 checks the
        // alias, and 19000 or 19004 check the remittance reference. A null or empty field skips
        // the check, and surrounding spaces are trimmed before matching.
        if (formData.getAction().equals("16203")) {
            String name = formData.getFormData("cPTCalias");
            // The class allows letters, digits, space and the listed punctuation, including
            // backslash and apostrophe. A single character outside it fails the whole value.
            String regexPattern = "^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$";
            if (name != null && !name.isEmpty()) {
                String trimmedName = name.trim();
                if (!trimmedName.matches(regexPattern)) {
                    errorMsg = "Nickname may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
                }
            }
        }else if(formData.getAction().equals("19000") || formData.getAction().equals("19004")) {
            String rrefno = formData.getFormData("iRemitRefNo");
            String regexPattern = "^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@'' |]+$";
            if (rrefno != null && !rrefno.isEmpty()) {
                String rrefno2 = rrefno.trim();
                if (!rrefno2.matches(regexPattern)) {
                    errorMsg = "Transaction reference number may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|";
                }
            }
        }
        return errorMsg;
    }
}
