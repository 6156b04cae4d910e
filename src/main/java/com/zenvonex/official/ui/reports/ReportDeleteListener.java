/*
 * Contract for deleting one report, identified by its id and type.
 */
package com.zenvonex.official.ui.reports;

public interface ReportDeleteListener
{
  void deleteReports(String reportId, String reportType);
}
