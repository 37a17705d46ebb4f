/*
 * Holds the list of Subjects as its CellModel data and adds nothing; the list is read through the
 * base class.
 */
package me.bolo.android.client.catalog.cellmodel;

import java.util.List;

import me.bolo.android.client.model.home.Subject;
import me.bolo.android.client.model.CellModel;

/**
 * Catalog details cell: subjects featuring the catalog.
 */
public class SCatalogSubjectCellModel extends CellModel<List<Subject>> {
    public SCatalogSubjectCellModel(List<Subject> data) {
        super(data);
    }
}
