package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * Holds the two card lists side by side, one per card shape.
 */
public class DentistryServiceCardInfo {

    public ArrayList<DentistryCardInfo> dentalComboList;

    public ArrayList<DentistryMisCardInfo>misComboList;
}
