/*
 * Holds one data-collection field definition, made up of type, key, code and unit IDs with their
 * names. It can be built from JSON, from a report type enum or from a Parcel. Identity rests only
 * on TypeID, KeyID and CodeID, so equals and hashCode ignore every name and UnitID.
 */
package tc.sericulture.task;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

public final class CollectDataItem implements Parcelable {
	public final int TypeID;
	public final String TypeName;
	public final int KeyID;
	public final String KeyName;
	public final int CodeID;
	public final String CodeName;
	public final int UnitID;
	public final String UnitName;
	
	/**
	 * Used when fastjson builds the item. CodeID and UnitID arrive boxed, and a null in either is
	 * stored as 0 so the int fields always hold a value.
	 */
	@JSONCreator
	protected CollectDataItem(@JSONField(name = "TypeID") int TypeID,
	        @JSONField(name = "TypeName") String TypeName,
	        @JSONField(name = "KeyID") int KeyID,
	        @JSONField(name = "KeyName") String KeyName,
	        @JSONField(name = "CodeID") Integer CodeID,
	        @JSONField(name = "CodeName") String CodeName,
	        @JSONField(name = "UnitID") Integer UnitID,
	        @JSONField(name = "UnitName") String UnitName) {
		this.TypeID = TypeID;
		this.TypeName = TypeName;
		this.KeyID = KeyID;
		this.KeyName = KeyName;
		this.CodeID = CodeID == null ? 0 : CodeID;
		this.CodeName = CodeName;
		this.UnitID = UnitID == null ? 0 : UnitID;
		this.UnitName = UnitName;
	}
	
	/**
	 * Builds a bare entry for a report type: key, code and unit are all 0 and every name is empty.
	 * ManualTaskCollectDataItem.isValid rejects any item whose KeyID is 0.
	 */
	public CollectDataItem(@NonNull TaskReportTypeEnum type) {
		TypeID = type.flag;
		TypeName = String.valueOf(type.title);
		KeyID = 0;
		KeyName = "";
		CodeID = 0;
		CodeName = "";
		UnitID = 0;
		UnitName = "";
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CollectDataItem that = (CollectDataItem) o;
		return TypeID == that.TypeID && KeyID == that.KeyID
		        && CodeID == that.CodeID;
	}
	
	@Override
	public int hashCode() {
		// Combines the three identity IDs with the usual 31 multiplier. For example, TypeID 1,
		// KeyID 2 and CodeID 3 give (1*31+2)*31+3 = 1026.
		int result = TypeID;
		result = 31 * result + KeyID;
		result = 31 * result + CodeID;
		return result;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The write order here must match the Parcel constructor below exactly. A new field has to be
	 * added at the same position in both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.TypeID);
		dest.writeString(this.TypeName);
		dest.writeInt(this.KeyID);
		dest.writeString(this.KeyName);
		dest.writeInt(this.CodeID);
		dest.writeString(this.CodeName);
		dest.writeInt(this.UnitID);
		dest.writeString(this.UnitName);
	}
	
	private CollectDataItem(Parcel in) {
		this.TypeID = in.readInt();
		this.TypeName = in.readString();
		this.KeyID = in.readInt();
		this.KeyName = in.readString();
		this.CodeID = in.readInt();
		this.CodeName = in.readString();
		this.UnitID = in.readInt();
		this.UnitName = in.readString();
	}
	
	public static final Parcelable.Creator<CollectDataItem> CREATOR =
	        new Parcelable.Creator<CollectDataItem>() {
		        @Override
		        public CollectDataItem createFromParcel(Parcel source) {
			        return new CollectDataItem(source);
		        }
		
		        @Override
		        public CollectDataItem[] newArray(int size) {
			        return new CollectDataItem[size];
		        }
	        };
}
