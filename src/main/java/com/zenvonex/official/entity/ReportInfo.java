/*
 * A whole report: the overall conclusion and advice plus its list of item groups.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportInfo implements Serializable {
    public ReportCheckAdviceDTO checkAdviceDTO;
    public ArrayList<ReportClassDTO> reportDetailDTOs;
}
