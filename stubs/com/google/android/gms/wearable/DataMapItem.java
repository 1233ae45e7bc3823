// Stand-in for Google Play services' com.google.android.gms.wearable.DataMapItem (not served by
// any registry here): a data item's bytes read as a DataMap.
package com.google.android.gms.wearable;

public class DataMapItem {
	private final DataMap dataMap;

	private DataMapItem(DataItem item) {
		this.dataMap = DataMap.fromByteArray(item.getData());
	}

	public static DataMapItem fromDataItem(DataItem dataItem) {
		return new DataMapItem(dataItem);
	}

	public DataMap getDataMap() {
		return dataMap;
	}
}
