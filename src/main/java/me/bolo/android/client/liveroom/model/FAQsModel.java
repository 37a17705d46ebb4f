/*
 * Wraps the FAQ entries and starts them as an empty list. LiveContentList replaces that list with
 * the show's own faqs.
 */
package me.bolo.android.client.liveroom.model;

import java.util.ArrayList;
import java.util.List;

public class FAQsModel {
    public List<FAQModel> objectList;

    public FAQsModel(){
        objectList = new ArrayList<>();
    }
}
