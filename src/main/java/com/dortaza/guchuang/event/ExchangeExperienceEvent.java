/*
 * Immutable message read through getType. RxPopupBuyExperience posts the no-argument form on
 * success and a fixed text on failure, so subscribers tell the two apart by type.
 */
package com.dortaza.guchuang.event;

/**
 * Posted after an exchange or upgrade. The no-argument form leaves type null; a non-empty type
 * asks for a top-up.
 */
public class ExchangeExperienceEvent {
    private String type;

    public ExchangeExperienceEvent() {
    }

    public ExchangeExperienceEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
