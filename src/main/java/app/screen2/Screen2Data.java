package app.screen2;

/** The place that the street view page shows: latitude and longitude as text. */
public class Screen2Data {
    public String lat;
    public String lng;
}
