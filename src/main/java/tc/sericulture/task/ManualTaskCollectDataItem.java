/*
 * Wraps a CollectDataItem together with user-entered text for manual task data collection, so the
 * entry can be bound to an input, checked and sent as JSON. The static newItem function and
 * isValid predicate let RxJava streams turn CollectDataItems into wrappers and keep only entries
 * whose text parses as a number for a non-zero key. When fastjson serializes a wrapper, the output
 * holds only DataID, KeyID, CodeID and Data; text and type are left out.
 */
package tc.sericulture.task;

import android.databinding.ObservableField;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public final class ManualTaskCollectDataItem implements Parcelable {
	
	@NonNull
	public static final Function<CollectDataItem, ManualTaskCollectDataItem>
	        newItem =
	        new Function<CollectDataItem, ManualTaskCollectDataItem>() {
		        @Override
		        public ManualTaskCollectDataItem apply(CollectDataItem item)
		                throws Exception {
			        return new ManualTaskCollectDataItem(item);
		        }
	        };
	@NonNull
	public static final Predicate<ManualTaskCollectDataItem>
	        isValid = new Predicate<ManualTaskCollectDataItem>() {
		@Override
		public boolean test(ManualTaskCollectDataItem item) throws Exception {
			return item.isValid();
		}
	};
	public static final Parcelable.Creator<ManualTaskCollectDataItem> CREATOR =
	        new Parcelable.Creator<ManualTaskCollectDataItem>() {
		        @Override
		        public ManualTaskCollectDataItem createFromParcel(
		                Parcel source) {
			        return new ManualTaskCollectDataItem(source);
		        }
				
		        @Override
		        public ManualTaskCollectDataItem[] newArray(int size) {
			        return new ManualTaskCollectDataItem[size];
		        }
	        };
	/**
	 * Serialized as the same 0 for every item.
	 */
	@JSONField
	public final int DataID = 0;
	@JSONField(serialize = false)
	public final ObservableField<CharSequence> text = new ObservableField<>();
	@JSONField(serialize = false)
	public final CollectDataItem type;
	
	private ManualTaskCollectDataItem(@NonNull CollectDataItem type) {
		this.type = type;
	}
	
	private ManualTaskCollectDataItem(Parcel in) {
		this.text.set(in.readString());
		this.type = in.readParcelable(CollectDataItem.class.getClassLoader());
	}
	
	@JSONField(name = "KeyID")
	public final int getKeyID() {
		return type.KeyID;
	}
	
	@JSONField(name = "CodeID")
	public final int getCodeID() {
		return type.CodeID;
	}
	
	@JSONField(name = "Data")
	public final String getData() {
		// When no text was entered, String.valueOf yields "null", so Data is sent as "null".
		// isValid rejects that case.
		return String.valueOf(text.get());
	}
	
	@JSONField(serialize = false)
	public final boolean isValid() {
		String text = String.valueOf(this.text.get());
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		try {
			// Float.parseFloat accepts forms such as "12.5", " 3 " and "1e2". It throws on "abc",
			// and the catch turns that into false. The NaN check also rejects the literal "NaN". A
			// KeyID of 0, as in items made from a report type alone, is never valid.
			return !Float.isNaN(Float.parseFloat(text)) && type.KeyID != 0;
		} catch (Exception skip) {
			return false;
		}
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		
		ManualTaskCollectDataItem that = (ManualTaskCollectDataItem) o;
		
		// Equality goes only by the wrapped item's TypeID, KeyID and CodeID, so two wrappers with
		// different text are equal. hashCode follows the same rule.
		return type.equals(that.type);
	}
	
	@Override
	public int hashCode() {
		return type.hashCode();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The text is written before the type, the same order the Parcel constructor reads them. A null
	 * text is written as null, so it comes back empty rather than as "null".
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The text is written before the type, in the same order the Parcel constructor reads
		// them.
		dest.writeString(this.text.get() == null ? null : this.text.get().toString());
		dest.writeParcelable(type, flags);
	}
}
