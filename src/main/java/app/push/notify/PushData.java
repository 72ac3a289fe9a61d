/*
 * Carries the fields of one push message as strings, filled by MessageDataParser and read by the
 * routers, the dispatcher and NotificationSettings. Each setter stores "" in place of null, so a
 * field that has been set is never null. A field never set stays null, which is why callers still
 * check for null. The fields are public, so code writing them directly skips that rule.
 */
package app.push.notify;

public class PushData {
    public String message;
    public String header;
    /**
     * A banner other than "" or " " makes the dispatcher post the image layout when a cached
     * bitmap exists.
     */
    public String banner;
    /**
     * ContentRouter compares this against url, video, deeplink and richmedia, and ActionRouter
     * against custom; other values reach the default branches.
     */
    public String action;
    /**
     * Button labels. A non-empty label gets an intent only together with its URL field, where ""
     * and a single space lead to different branches.
     */
    public String actionOne;
    public String actionTwo;
    public String actionOneUrl;
    public String actionTwoUrl;
    /**
     * The link for the url and richmedia actions.
     */
    public String url;
    /**
     * A raw resource name, resolved by NotificationSettings.setSound.
     */
    public String sound;
    public String video;
    public String schedule;
    /**
     * Kept as text; setExpiry reads "" as no expiry and otherwise parses milliseconds.
     */
    public String expiryTime;
    /**
     * One of max, high, min or low, in any case; other text means default priority.
     */
    public String priority;
    /**
     * "on" in any case turns vibration on.
     */
    public String vibration;
    /**
     * Drawable resource names; icon is lowercased before lookup, largeIcon is not.
     */
    public String icon;
    public String largeIcon;

    /**
     * Free values for the custom action; all five also go into the offer intent as extras.
     */
    public String param1;
    public String param2;
    public String param3;
    public String param4;
    public String param5;


    /**
     * Colour strings: led sets the accent colour and ibc the background colour, each becoming 0
     * when invalid.
     */
    public String led;
    public String ibc;


    public PushData() {

    }

    /**
     * The "" matters because ContentRouter and the dispatcher call equals on action, url, video
     * and banner without a null check.
     */
    public void setAction(String Action) {
        if (Action != null) {
            this.action = Action;
        }else this.action = "";
    }

    public void setActionOne(String ActionOne) {
        if (ActionOne != null) {
            this.actionOne = ActionOne;
        }else this.actionOne = "";
    }

    public void setActionTwo(String ActionTwo) {
        if (ActionTwo != null) {
            this.actionTwo = ActionTwo;
        }else this.actionTwo = "";
    }

    public void setActionOneUrl(String ActionOne) {
        if (ActionOne != null) {
            this.actionOneUrl = ActionOne;
        }else this.actionOneUrl = "";
    }

    public void setActionTwoUrl(String ActionTwo) {
        if (ActionTwo != null) {
            this.actionTwoUrl = ActionTwo;
        }else this.actionTwoUrl = "";
    }

    public void setBadge(String badge) {
        if (badge != null) {

        }
    }

    public void setBanner(String banner) {
        if (banner != null) {
            this.banner = banner;
        }else this.banner = "";
    }

    public void setExpiryTime(String expiryTime) {
        if (expiryTime != null) {
            this.expiryTime = expiryTime;
        }else this.expiryTime = "";
    }

    public void setHeader(String header) {
        if (header != null) {
            this.header = header;
        }else this.header = "";
    }

    public void setIbc(String ibc) {
        if (ibc != null) {
            this.ibc = ibc;
        }else this.ibc = "";
    }

    public void setIcon(String Icon) {
        if (Icon != null) {
            this.icon = Icon;
        }else this.icon = "";
    }

    public void setLargeIcon(String largeIcon) {
        if (largeIcon != null) {
            this.largeIcon = largeIcon;
        }else this.largeIcon = "";
    }
    public void setLed(String led) {
        if (led != null) {
            this.led = led;
        }else this.led = "";
    }

    public void setMessage(String message) {
        if (message != null) {
            this.message = message;
        }else this.message = "";
    }

    public void setParam1(String Param1) {
        if (Param1 != null) {
            this.param1 = Param1;
        }else this.param1 = "";
    }

    public void setParam2(String Param2) {
        if (Param2 != null) {
            this.param2 = Param2;
        }else this.param2 = "";
    }

    public void setParam3(String Param3) {
        if (Param3 != null) {
            this.param3 = Param3;
        }else this.param3 = "";
    }

    public void setParam4(String Param4) {
        if (Param4 != null) {
            this.param4 = Param4;
        }else this.param4 = "";
    }

    public void setParam5(String Param5) {
        if (Param5 != null) {
            this.param5 = Param5;
        }else this.param5 = "";
    }

    public void setPriority(String priority) {
        if (priority != null) {
            this.priority = priority;
        }else this.priority = "";
    }

    public void setSchedule(String Schedule) {
        if (Schedule != null) {
            this.schedule = Schedule;
        }else this.schedule = "";
    }

    public void setSound(String Sound) {
        if (Sound != null) {
            this.sound = Sound;
        } else this.sound = "";
    }

    public void setUrl(String url) {
        if (url != null) {
            this.url = url;
        } else this.url = "";
    }

    public void setVibration(String vibration) {
        if (vibration != null) {
            this.vibration = vibration;
        } else this.vibration = "";
    }

    public void setVideo(String video) {
        if (video != null) {
            this.video = video;
        } else this.video = "";
    }

    public String getAction() {
        return action;
    }

    public String getActionOne() {
        return actionOne;
    }

    public String getActionTwo() {
        return actionTwo;
    }

    public String getActionOneUrl() {
        return actionOneUrl;
    }

    public String getActionTwoUrl() {
        return actionTwoUrl;
    }

    public String getBanner() {
        return banner;
    }

    public String getHeader() {
        return header;
    }

    public String getIbc() {
        return ibc;
    }

    public String getIcon() {
        return icon;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getLed() {
        return led;
    }

    public String getMessage() {
        return message;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getParam4() {
        return param4;
    }

    public String getParam5() {
        return param5;
    }


    public String getPriority() {
        return priority;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getSound() {
        return sound;
    }

    public String getUrl() {
        return url;
    }

    public String getVibration() {
        return vibration;
    }

    public String getVideo() {
        return video;
    }
}
