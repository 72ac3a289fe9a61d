package app.secure;

/** The thread of a running screen transition; a new screen interrupts it. */
public class TransitionState extends Thread {
}
