/*
 * Flat record for one stored-value card: name, balance, total and used amounts, dates, limit,
 * status, QR code and selection flag. All of these are public fields.
 */
package com.zenvonex.official.entity;

public class ValuableCardInfo {
	public String cardName;
	public double balance;
	public String applicableType;
	public String pastDate;
	public double lumpSum;
	public double used;
	public long cardId ;
	public int limit ;
	public boolean selected ;
	public int remainingDate ;
	public int statusType ;
	public String qrCode ;
    public int isTransactionRecord ;
    public int offLinePay ;
}
