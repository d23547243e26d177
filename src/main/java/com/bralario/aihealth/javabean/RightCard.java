/*
 * Describes a card by a string flag, a name, and start and end times, all text exposed read-only;
 * fields stay null unless filled from outside.
 */
package com.bralario.aihealth.javabean;

public class RightCard {
    private String flag;
    private String cardName;
    private String startTime;
    private String endTime;

    public String getFlag() {
        return flag;
    }

    public String getCardName() {
        return cardName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
