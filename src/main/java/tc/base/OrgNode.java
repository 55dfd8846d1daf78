/*
 * Represents one node of the organisation tree. It is built by fastjson from a full record, by
 * Notification from just an ID and name, or from a Parcel. The JSON constructor registers every
 * CROP node in a static cache of soft references keyed by orgID. toString looks a node's parentID
 * up in that cache to prefix the parent's name. Identity rests on orgID alone.
 */
package tc.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

public class OrgNode implements Parcelable, JSONAware {

    public static final String OrgID = "OrgID";
    public static final String OrgName = "OrgName";
    public static final String ParentID = "pId";
    public static final String TreeCode = "TreeCode";

    public final static Parcelable.Creator<OrgNode> CREATOR = new Parcelable.Creator<OrgNode>() {
        @Override
        public OrgNode createFromParcel(final Parcel in) {
            return new OrgNode(in);
        }

        @Override
        public OrgNode[] newArray(final int size) {
            return new OrgNode[size];
        }
    };

    @NonNull
    private final static SparseArray<Reference<OrgNode>> cachedParents = new SparseArray<>();

    @JSONField
    public final int orgID, parentID;

    @JSONField
    public final CharSequence orgName;

    @NonNull
    public final String treeCode;

    @NonNull
    public final OrgType type;

    @JSONCreator
    protected OrgNode(
            @JSONField(name = OrgID) final int orgID,
            @JSONField(name = OrgName) final String orgName,
            @JSONField(name = ParentID) final int parentID,
            @JSONField(name = TreeCode) final String treeCode,
            @JSONField(name = "OrgType") final int typeID
    ) {
        this.orgID = orgID;
        this.orgName = orgName;
        this.parentID = parentID;
        this.type = OrgType.valueOf(typeID);
        // A missing TreeCode becomes the text "null" rather than a null field.
        this.treeCode = String.valueOf(treeCode);
        if (type == OrgType.CROP) cachedParents.append(orgID, new SoftReference<>(this));
    }

    /**
     * Builds a top-level node with no parent: orgID 12 gives treeCode ".12", parentID 0 and type
     * ROOT.
     */
    public OrgNode(final int orgID, final String orgName) {
        this.orgID = orgID;
        this.orgName = String.valueOf(orgName);
        this.parentID = 0;
        this.treeCode = "." + orgID;
        this.type = OrgType.ROOT;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final OrgNode orgNode = (OrgNode) o;
        return this.orgID == orgNode.orgID;
    }

    @Override
    public int hashCode() {
        return this.orgID;
    }

    @Override
    public String toString() {
        final CharSequence parentName = getParentName();
        // With a cached parent named "X" this prints "X>Y" for a node named "Y"; otherwise it
        // prints just "Y".
        return TextUtils.isEmpty(parentName) ? String.valueOf(this.orgName) : parentName + ">" + this.orgName;
    }

    @Nullable
    private CharSequence getParentName() {
        CharSequence ret = null;

        final Reference<OrgNode> p = cachedParents.get(this.parentID);
        if (p != null) {
            final OrgNode parent = p.get();
            if (parent != null) ret = parent.orgName;
        }

        return ret;
    }

    @Override
    public String toJSONString() {
        // fastjson emits the node as its bare ID, e.g. 12, wherever it is serialised, including
        // inside a Notification.
        return String.valueOf(this.orgID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.orgID);
        dest.writeString(String.valueOf(this.orgName));
        dest.writeInt(this.parentID);
        dest.writeString(String.valueOf(this.treeCode));
        dest.writeParcelable(this.type, flags);
    }

    /**
     * Nodes read from a Parcel are not added to the parent cache.
     */
    protected OrgNode(final Parcel in) {
        this.orgID = in.readInt();
        this.orgName = in.readString();
        this.parentID = in.readInt();
        this.treeCode = in.readString();
        this.type = in.readParcelable(OrgType.class.getClassLoader());
    }

}
