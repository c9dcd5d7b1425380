/*
 * Event that pairs a use_cards value with a cards_id value. The getters return an empty string in
 * place of null, so callers can compare or concatenate without null checks; the setters store null
 * as given.
 */
package com.dortaza.guchuang.event;

public class CodeEvent {
    private String use_cards;

    private String cards_id;

    public CodeEvent(String use_cards, String cards_id) {
        this.use_cards = use_cards;
        this.cards_id = cards_id;
    }

    public String getCards_id() {
        return cards_id == null ? "" : cards_id;
    }

    public String getUse_cards() {
        return use_cards == null ? "" : use_cards;
    }

    public void setCards_id(String cards_id) {
        this.cards_id = cards_id;
    }

    public void setUse_cards(String use_cards) {
        this.use_cards = use_cards;
    }

}
