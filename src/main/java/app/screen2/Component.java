package app.screen2;

/** A field of a screen: what the engine asks of it to show, cache, validate and submit it. */
public interface Component {
    String value();
    void clearState();
    void setOptions(int slotId, String[] options);
    String getStyleID();
    void reset();
    int getCacheMode();
    String getActionValue();
    String[] getDataValue();
    void setGridHidden(boolean hidden);
    boolean getGridHidden();
    String[] getCacheDataValue();
    String getNameValue();
    boolean isEnabledFor(String condition);
    boolean isSelectable();
    boolean isValidKey(String key);
    String getSendLength();
    String getJsonValue();
    int getComponentType();
    void onDataReceived(int slotId, byte[] data);
    String getHelpText();
    int getAllignType();
    String getGroupName();
    int getCompWidth();

    /** The message of a failed validation; null when the value is valid. */
    default String getValidationMessage() {
        return null;
    }

    /** A skipped field is neither validated nor submitted. */
    default boolean isSkipped() {
        return false;
    }
}
