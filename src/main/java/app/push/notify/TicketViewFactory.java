package app.push.notify;

import android.content.Context;
import android.graphics.Bitmap;
import e.f.e.f_2.a_2;
import e.f.e.f_2.b_2;
import e.f.e.f_2.c_2;
import e.f.e.f_2.e_2;

/**
 * Builds the notifications shown for incoming push data.
 */
public class TicketViewFactory extends NotificationSettings {

    public TicketViewFactory(Context context) {
        super(context);
    }

    /**
     * Builds a notification for a text message. The action labels decide the buttons: a null or
     * empty action one gives none, two non-empty labels give two, and a non-empty action one with
     * an empty action two gives one. The id argument is not read here.
     */
    public e_2 createTicket(Context context, String id, PushData pushData) {
        c_2 textLayer = new c_2();
        textLayer.g(pushData.getMessage());
        // Both action layers are built on every call, even in branches that never attach them.
        a_2 actionOneLayer = new a_2.a_3(
                0,
                pushData.getActionOne(),
                getActionOnePendingIntent()
        ).a();
        a_2 actionTwoLayer = new a_2.a_3(
                0,
                pushData.getActionTwo(),
                getActionTwoPendingIntent()
        ).a();

        // Every path below assigns ticket, so the method does not return null. The last else-if is
        // reached only with a non-empty action one, so its test always holds.
        e_2 ticket = null;
        // Without buttons, the v call gets 0 instead of getPriority(), unlike the branches that
        // add actions.
        if (pushData.getActionOne() == null) {
            ticket = new e_2(context, "TENS");
            ticket.x(getIcon());
            ticket.r(getLargeIcon());
            ticket.l(getMessage());
            ticket.g(true);
            ticket.y(getSound());
            ticket.B(getVibrationPattern());
            ticket.i(getBackgroundColor());
            ticket.s(getAccentColor(), 500, 500);
            ticket.v(0);
            ticket.k(pushData.getMessage());
            ticket.z(textLayer);
            ticket.j(getContentPendingIntent());
        } else {
            if (pushData.getActionOne().equals("")) {
                ticket = new e_2(context, "TENS");
                ticket.x(getIcon());
                ticket.r(getLargeIcon());
                ticket.l(getMessage());
                ticket.g(true);
                ticket.y(getSound());
                ticket.B(getVibrationPattern());
                ticket.i(getBackgroundColor());
                ticket.s(getAccentColor(), 500, 500);
                ticket.v(0);
                ticket.k(pushData.getMessage());
                ticket.z(textLayer);
                ticket.j(getContentPendingIntent());
            } else if (!pushData.getActionOne().equals("") && !pushData.getActionTwo().equals("")) {
                ticket = new e_2(context, "TENS");
                ticket.x(getIcon());
                ticket.r(getLargeIcon());
                ticket.l(getMessage());
                ticket.g(true);
                ticket.y(getSound());
                ticket.B(getVibrationPattern());
                ticket.i(getBackgroundColor());
                ticket.s(getAccentColor(), 500, 500);
                ticket.b(actionOneLayer);
                ticket.b(actionTwoLayer);
                ticket.v(getPriority());
                ticket.k(pushData.getMessage());
                ticket.z(textLayer);
                ticket.j(getContentPendingIntent());
            } else if (!pushData.getActionOne().equals("")) {
                ticket = new e_2(context, "TENS");
                ticket.x(getIcon());
                ticket.r(getLargeIcon());
                ticket.l(getMessage());
                ticket.g(true);
                ticket.y(getSound());
                ticket.B(getVibrationPattern());
                ticket.i(getBackgroundColor());
                ticket.s(getAccentColor(), 500, 500);
                ticket.b(actionOneLayer);
                ticket.v(getPriority());
                ticket.k(pushData.getMessage());
                ticket.z(textLayer);
                ticket.j(getContentPendingIntent());
            }
        }
        return ticket;
    }

    /**
     * Follows the same branching as createTicket but uses the bitmap layer, and every branch
     * passes getPriority() to v.
     */
    public e_2 createBitmapTicket(Context context, String id, Bitmap bitmap, PushData pushData) {
        b_2 bitLayer = new b_2();
        bitLayer.h(bitmap);
        bitLayer.i(pushData.getMessage());
        a_2 actionOneLayer = new a_2.a_3(
                0,
                pushData.getActionOne(),
                getActionOnePendingIntent()
        ).a();
        a_2 actionTwoLayer = new a_2.a_3(
                0,
                pushData.getActionTwo(),
                getActionTwoPendingIntent()
        ).a();

        e_2 ticket = null;
        // Only this branch passes id to p and calls q(true); the other branches never use id.
        if (pushData.getActionOne() == null) {
            ticket = new e_2(context, "TENS");
            ticket.x(getIcon());
            ticket.r(getLargeIcon());
            ticket.l(getMessage());
            ticket.g(true);
            ticket.y(getSound());
            ticket.B(getVibrationPattern());
            ticket.i(getBackgroundColor());
            ticket.s(getAccentColor(), 500, 500);
            ticket.v(getPriority());
            ticket.p(id);
            ticket.q(true);
            ticket.z(bitLayer);
            ticket.k(pushData.getMessage());
            ticket.j(getContentPendingIntent());
        } else {
            if (pushData.getActionOne().equals("")) {
                ticket = new e_2(context, "TENS");
                ticket.x(getIcon());
                ticket.r(getLargeIcon());
                ticket.l(getMessage());
                ticket.g(true);
                ticket.y(getSound());
                ticket.B(getVibrationPattern());
                ticket.i(getBackgroundColor());
                ticket.s(getAccentColor(), 500, 500);
                ticket.v(getPriority());
                ticket.k(pushData.getMessage());
                ticket.z(bitLayer);
                ticket.j(getContentPendingIntent());
            } else if (!pushData.getActionOne().equals("") && !pushData.getActionTwo().equals("")) {
                ticket = new e_2(context, "TENS");
                ticket.x(getIcon());
                ticket.r(getLargeIcon());
                ticket.l(getMessage());
                ticket.g(true);
                ticket.y(getSound());
                ticket.B(getVibrationPattern());
                ticket.i(getBackgroundColor());
                ticket.s(getAccentColor(), 500, 500);
                ticket.b(actionOneLayer);
                ticket.b(actionTwoLayer);
                ticket.k(pushData.getMessage());
                ticket.v(getPriority());
                ticket.z(bitLayer);
                ticket.j(getContentPendingIntent());
            } else if (!pushData.getActionOne().equals("")) {
                ticket = new e_2(context, "TENS");
                ticket.x(getIcon());
                ticket.r(getLargeIcon());
                ticket.l(getMessage());
                ticket.g(true);
                ticket.y(getSound());
                ticket.B(getVibrationPattern());
                ticket.i(getBackgroundColor());
                ticket.s(getAccentColor(), 500, 500);
                ticket.b(actionOneLayer);
                ticket.k(pushData.getMessage());
                ticket.v(getPriority());
                ticket.z(bitLayer);
                ticket.j(getContentPendingIntent());
            }
        }
        return ticket;
    }
}
