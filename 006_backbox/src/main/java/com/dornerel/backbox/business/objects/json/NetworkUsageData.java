/*
 * Holds two readings, one transmit and one receive, each a timestamp paired with a current value,
 * all stored as long.
 */
package com.dornerel.backbox.business.objects.json;

public class NetworkUsageData {
private long txTimeStamp;
private long txCurrentValue;
private long rxTimeStamp;
private long rxCurrentValue;

	/**
	 * Leaves all four fields at 0 until the setters fill them.
	 */
	public NetworkUsageData() {
		
	}

	/**
	 * The arguments go tx timestamp, tx value, rx timestamp, rx value; all four are long, so a
	 * call with a swapped pair still compiles.
	 */
	public NetworkUsageData(long txTimeStamp, long txCurrentValue, long rxTimeStamp, long rxCurrentValue) {
		this.txTimeStamp = txTimeStamp;
		this.txCurrentValue = txCurrentValue;
		this.rxTimeStamp = rxTimeStamp;
		this.rxCurrentValue = rxCurrentValue;
	}

	public long getTxTimeStamp() {
		return txTimeStamp;
	}

	public void setTxTimeStamp(long txTimeStamp) {
		this.txTimeStamp = txTimeStamp;
	}

	public long getTxCurrentValue() {
		return txCurrentValue;
	}

	public void setTxCurrentValue(long txCurrentValue) {
		this.txCurrentValue = txCurrentValue;
	}

	public long getRxTimeStamp() {
		return rxTimeStamp;
	}

	public void setRxTimeStamp(long rxTimeStamp) {
		this.rxTimeStamp = rxTimeStamp;
	}

	public long getRxCurrentValue() {
		return rxCurrentValue;
	}

	public void setRxCurrentValue(long rxCurrentValue) {
		this.rxCurrentValue = rxCurrentValue;
	}

	@Override
	public String toString() {
		return "NetworkUsageData{" +
				"txTimeStamp=" + txTimeStamp +
				", txCurrentValue=" + txCurrentValue +
				", rxTimeStamp=" + rxTimeStamp +
				", rxCurrentValue=" + rxCurrentValue +
				'}';
	}
}
