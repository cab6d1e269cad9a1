/*
 * Describes a device with six optional strings and an optional capabilities Dictionary, and
 * converts it to and from a Thrift struct. read and write carry the fields by ids 1 to 7; write
 * emits only non-null fields, and read skips unknown or mistyped ones. isEqualTo, hashCode,
 * compareTo and toString all treat a null field as absent and walk the fields in the same id
 * order. One constructor fills the fields from android.os.Build, and another builds a
 * field-by-field copy.
 */
package app.device.rpc;

import android.os.Build;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class ExtendedInfo extends StructBase implements TBase, Serializable {
    /**
     * In these descriptors type 11 is Thrift's string type and 12 its struct type; the wire names
     * OSMajor and OSMinor differ in case from the Java fields osMajor and osMinor.
     */
    public static final TField DEVICE_CLASS_MAJOR_FIELD = new TField("deviceClassMajor", (byte) 11, (short) 1);
    public static final TField DEVICE_CLASS_MINOR_FIELD = new TField("deviceClassMinor", (byte) 11, (short) 2);
    public static final TField MANUFACTURER_FIELD = new TField("manufacturer", (byte) 11, (short) 3);
    public static final TField MODEL_FIELD = new TField("model", (byte) 11, (short) 4);
    public static final TField OS_MAJOR_FIELD = new TField("OSMajor", (byte) 11, (short) 5);
    public static final TField OS_MINOR_FIELD = new TField("OSMinor", (byte) 11, (short) 6);
    public static final TField CAPABILITIES_FIELD = new TField("capabilities", (byte) 12, (short) 7);
    /**
     * Any of these fields may be null, which marks the field as absent and keeps it out of write.
     */
    public String deviceClassMajor;
    public String deviceClassMinor;
    public String manufacturer;
    public String model;
    public String osMajor;
    public String osMinor;
    public Dictionary capabilities;

    /**
     * Leaves every field null; read fills only the fields that arrive, so an instance built here
     * keeps null for any field the sender left out.
     */
    public ExtendedInfo() {
    }

    /**
     * Describes the running Android device. The class strings are fixed, manufacturer, model and
     * osMajor come from android.os.Build, osMinor is the caller's string, and capabilities stays
     * null, so write omits field 7.
     */
    public ExtendedInfo(String str) {
        this.deviceClassMajor = "Computer";
        this.deviceClassMinor = "Android";
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.osMajor = Build.VERSION.RELEASE;
        this.osMinor = str;
    }

    /**
     * Copies each non-null field. Strings are shared because Java strings are immutable, while
     * capabilities is passed to a new Dictionary built from it. Fields that are null in the source
     * stay null here, and a null argument throws NullPointerException at the first field access.
     */
    public ExtendedInfo(ExtendedInfo extendedInfo) {
        if (extendedInfo.deviceClassMajor != null) {
            this.deviceClassMajor = extendedInfo.deviceClassMajor;
        }
        if (extendedInfo.deviceClassMinor != null) {
            this.deviceClassMinor = extendedInfo.deviceClassMinor;
        }
        if (extendedInfo.manufacturer != null) {
            this.manufacturer = extendedInfo.manufacturer;
        }
        if (extendedInfo.model != null) {
            this.model = extendedInfo.model;
        }
        if (extendedInfo.osMajor != null) {
            this.osMajor = extendedInfo.osMajor;
        }
        if (extendedInfo.osMinor != null) {
            this.osMinor = extendedInfo.osMinor;
        }
        if (extendedInfo.capabilities != null) {
            this.capabilities = new Dictionary(extendedInfo.capabilities);
        }
    }

    /**
     * Compares field by field in id order and returns false at the first mismatch. A pair matches
     * when both sides are null, or both are non-null and equal; null against non-null fails.
     * Example: model null on both sides passes, while manufacturer "A" against null returns false.
     */
    public final boolean isEqualTo(ExtendedInfo extendedInfo) {
        if (extendedInfo == null) {
            return false;
        }
        boolean z2;
        if (this.deviceClassMajor != null) {
            z2 = true;
        } else {
            z2 = false;
        }
        boolean z3;
        if (extendedInfo.deviceClassMajor != null) {
            z3 = true;
        } else {
            z3 = false;
        }
        // Reads as: if at least one side is set, and it is not the case that both are set with
        // equal values, the pair differs.
        if ((z2 || z3) && (!z2 || !z3 || !this.deviceClassMajor.equals(extendedInfo.deviceClassMajor))) {
            return false;
        }
        if (this.deviceClassMinor != null) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (extendedInfo.deviceClassMinor != null) {
            z3 = true;
        } else {
            z3 = false;
        }
        if ((z2 || z3) && (!z2 || !z3 || !this.deviceClassMinor.equals(extendedInfo.deviceClassMinor))) {
            return false;
        }
        if (this.manufacturer != null) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (extendedInfo.manufacturer != null) {
            z3 = true;
        } else {
            z3 = false;
        }
        if ((z2 || z3) && (!z2 || !z3 || !this.manufacturer.equals(extendedInfo.manufacturer))) {
            return false;
        }
        if (this.model != null) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (extendedInfo.model != null) {
            z3 = true;
        } else {
            z3 = false;
        }
        if ((z2 || z3) && (!z2 || !z3 || !this.model.equals(extendedInfo.model))) {
            return false;
        }
        if (this.osMajor != null) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (extendedInfo.osMajor != null) {
            z3 = true;
        } else {
            z3 = false;
        }
        if ((z2 || z3) && (!z2 || !z3 || !this.osMajor.equals(extendedInfo.osMajor))) {
            return false;
        }
        if (this.osMinor != null) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (extendedInfo.osMinor != null) {
            z3 = true;
        } else {
            z3 = false;
        }
        if ((z2 || z3) && (!z2 || !z3 || !this.osMinor.equals(extendedInfo.osMinor))) {
            return false;
        }
        if (this.capabilities != null) {
            z2 = true;
        } else {
            z2 = false;
        }
        if (extendedInfo.capabilities != null) {
            z3 = true;
        } else {
            z3 = false;
        }
        // capabilities is the only field compared with Dictionary.deepEquals instead of equals.
        if ((z2 || z3) && (!z2 || !z3 || !this.capabilities.deepEquals(extendedInfo.capabilities))) {
            return false;
        }
        return true;
    }

    /**
     * Reads field headers until a stop header of type 0. A known id with the expected type is
     * stored. A known id with another type, or an unknown id, is skipped with TProtocolUtil.skip,
     * so data from a peer with a different field set still decodes. Fields that never arrive keep
     * their current values, so reading into a reused instance can leave values from before.
     */
    @Override
    public final void read(TProtocol tProtocol) throws TException {
        tProtocol.readStructBegin();
        while (true) {
            TField readFieldBegin = tProtocol.readFieldBegin();
            if (readFieldBegin.type == (byte) 0) {
                tProtocol.readStructEnd();
                return;
            }
            switch (readFieldBegin.id) {
                case 1:
                    if (readFieldBegin.type != (byte) 11) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.deviceClassMajor = tProtocol.readString();
                    break;
                case 2:
                    if (readFieldBegin.type != (byte) 11) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.deviceClassMinor = tProtocol.readString();
                    break;
                case 3:
                    if (readFieldBegin.type != (byte) 11) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.manufacturer = tProtocol.readString();
                    break;
                case 4:
                    if (readFieldBegin.type != (byte) 11) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.model = tProtocol.readString();
                    break;
                case 5:
                    if (readFieldBegin.type != (byte) 11) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.osMajor = tProtocol.readString();
                    break;
                case 6:
                    if (readFieldBegin.type != (byte) 11) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.osMinor = tProtocol.readString();
                    break;
                case 7:
                    if (readFieldBegin.type != (byte) 12) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    // A new Dictionary is created for each field 7, so the decode never merges
                    // into an earlier value.
                    this.capabilities = new Dictionary();
                    this.capabilities.read(tProtocol);
                    break;
                default:
                    TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                    break;
            }
            // readFieldEnd runs after every field, whether it was stored or skipped, matching the
            // readFieldBegin at the top of the loop.
            tProtocol.readFieldEnd();
        }
    }

    /**
     * Writes the struct header through StructWriter.beginStruct, then each non-null field in id
     * order from 1 to 7, then the stop marker and struct end. A null field produces no bytes at
     * all, so a reader sees it as absent rather than as an empty value.
     */
    @Override
    public final void write(TProtocol tProtocol) throws TException {
        StructWriter.beginStruct("ExtendedInfo", tProtocol);
        if (this.deviceClassMajor != null) {
            tProtocol.writeFieldBegin(DEVICE_CLASS_MAJOR_FIELD);
            tProtocol.writeString(this.deviceClassMajor);
            tProtocol.writeFieldEnd();
        }
        if (this.deviceClassMinor != null) {
            tProtocol.writeFieldBegin(DEVICE_CLASS_MINOR_FIELD);
            tProtocol.writeString(this.deviceClassMinor);
            tProtocol.writeFieldEnd();
        }
        if (this.manufacturer != null) {
            tProtocol.writeFieldBegin(MANUFACTURER_FIELD);
            tProtocol.writeString(this.manufacturer);
            tProtocol.writeFieldEnd();
        }
        if (this.model != null) {
            tProtocol.writeFieldBegin(MODEL_FIELD);
            tProtocol.writeString(this.model);
            tProtocol.writeFieldEnd();
        }
        if (this.osMajor != null) {
            tProtocol.writeFieldBegin(OS_MAJOR_FIELD);
            tProtocol.writeString(this.osMajor);
            tProtocol.writeFieldEnd();
        }
        if (this.osMinor != null) {
            tProtocol.writeFieldBegin(OS_MINOR_FIELD);
            tProtocol.writeString(this.osMinor);
            tProtocol.writeFieldEnd();
        }
        // capabilities is written as a nested struct by the Dictionary's own write, between the
        // field header and the field end.
        if (!(this.capabilities == null || this.capabilities == null)) {
            tProtocol.writeFieldBegin(CAPABILITIES_FIELD);
            this.capabilities.write(tProtocol);
            tProtocol.writeFieldEnd();
        }
        // The stop marker is what read's loop waits for; without it a reader would not find the
        // end of the struct.
        tProtocol.writeFieldStop();
        tProtocol.writeStructEnd();
    }

    /**
     * Accepts only ExtendedInfo instances and delegates them to isEqualTo; null or any other type
     * gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ExtendedInfo) {
            return isEqualTo((ExtendedInfo) obj);
        }
        return false;
    }

    /**
     * Feeds HashCodeBuilder a presence flag for each field in id order, followed by the field's
     * value only when it is present. Two instances whose strings are all null or equal therefore
     * hash alike, in line with isEqualTo for those fields; capabilities contributes the
     * Dictionary's own hashCode.
     */
    @Override
    public final int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        boolean z = this.deviceClassMajor != null;
        // Appending the flag first keeps a null field distinct from a set one, since the null case
        // adds false and nothing more.
        hashCodeBuilder.append(z);
        if (z) {
            hashCodeBuilder.append(this.deviceClassMajor);
        }
        z = this.deviceClassMinor != null;
        hashCodeBuilder.append(z);
        if (z) {
            hashCodeBuilder.append(this.deviceClassMinor);
        }
        z = this.manufacturer != null;
        hashCodeBuilder.append(z);
        if (z) {
            hashCodeBuilder.append(this.manufacturer);
        }
        z = this.model != null;
        hashCodeBuilder.append(z);
        if (z) {
            hashCodeBuilder.append(this.model);
        }
        z = this.osMajor != null;
        hashCodeBuilder.append(z);
        if (z) {
            hashCodeBuilder.append(this.osMajor);
        }
        z = this.osMinor != null;
        hashCodeBuilder.append(z);
        if (z) {
            hashCodeBuilder.append(this.osMinor);
        }
        z = this.capabilities != null;
        hashCodeBuilder.append(z);
        if (z) {
            hashCodeBuilder.append(this.capabilities);
        }
        return hashCodeBuilder.toHashCode();
    }

    /**
     * Orders by class name when obj is another class. Otherwise it compares field by field in id
     * order, first by presence and then by value, and returns the first nonzero result.
     * TBaseHelper.compareTo on booleans puts false before true, so an absent field sorts before a
     * present one. Example: this.deviceClassMajor null against "Computer" returns a negative
     * number without looking at later fields.
     */
    @Override
    public final int compareTo(Object obj) {
        // Compares exact classes, so an object of any other class is ordered by its fully
        // qualified class name rather than by content.
        if (!ExtendedInfo.class.equals(obj.getClass())) {
            return ExtendedInfo.class.getName().compareTo(obj.getClass().getName());
        }
        int compareTo;
        ExtendedInfo extendedInfo = (ExtendedInfo) obj;
        int compareTo2 = TBaseHelper.compareTo(this.deviceClassMajor != null, extendedInfo.deviceClassMajor != null);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (this.deviceClassMajor != null) {
            // Both strings are present at this point, so the value comparison never meets a null.
            compareTo2 = TBaseHelper.compareTo(this.deviceClassMajor, extendedInfo.deviceClassMajor);
            if (compareTo2 != 0) {
                return compareTo2;
            }
        }
        compareTo2 = TBaseHelper.compareTo(this.deviceClassMinor != null, extendedInfo.deviceClassMinor != null);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (this.deviceClassMinor != null) {
            compareTo2 = TBaseHelper.compareTo(this.deviceClassMinor, extendedInfo.deviceClassMinor);
            if (compareTo2 != 0) {
                return compareTo2;
            }
        }
        compareTo2 = TBaseHelper.compareTo(this.manufacturer != null, extendedInfo.manufacturer != null);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (this.manufacturer != null) {
            compareTo2 = TBaseHelper.compareTo(this.manufacturer, extendedInfo.manufacturer);
            if (compareTo2 != 0) {
                return compareTo2;
            }
        }
        compareTo2 = TBaseHelper.compareTo(this.model != null, extendedInfo.model != null);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (this.model != null) {
            compareTo2 = TBaseHelper.compareTo(this.model, extendedInfo.model);
            if (compareTo2 != 0) {
                return compareTo2;
            }
        }
        compareTo2 = TBaseHelper.compareTo(this.osMajor != null, extendedInfo.osMajor != null);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (this.osMajor != null) {
            compareTo2 = TBaseHelper.compareTo(this.osMajor, extendedInfo.osMajor);
            if (compareTo2 != 0) {
                return compareTo2;
            }
        }
        compareTo2 = TBaseHelper.compareTo(this.osMinor != null, extendedInfo.osMinor != null);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (this.osMinor != null) {
            compareTo2 = TBaseHelper.compareTo(this.osMinor, extendedInfo.osMinor);
            if (compareTo2 != 0) {
                return compareTo2;
            }
        }
        compareTo2 = TBaseHelper.compareTo(this.capabilities != null, extendedInfo.capabilities == null ? false : true);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (this.capabilities != null) {
            // capabilities is ordered by Dictionary.compareTo, which is reached only when both
            // sides are present.
            compareTo = this.capabilities.compareTo(extendedInfo.capabilities);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        // All seven fields tie, so the two instances rank equal.
        compareTo = 0;
        return compareTo;
    }

    /**
     * Builds ExtendedInfo(name:value, ...) with the six strings always shown and printed as null
     * when absent, while capabilities appears only when set. Example: an instance from the
     * no-argument constructor prints six name:null pairs and no capabilities entry.
     */
    @Override
    public final String toString() {
        StringBuffer stringBuffer = new StringBuffer("ExtendedInfo(");
        stringBuffer.append("deviceClassMajor:");
        if (this.deviceClassMajor == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.deviceClassMajor);
        }
        stringBuffer.append(", ");
        stringBuffer.append("deviceClassMinor:");
        if (this.deviceClassMinor == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.deviceClassMinor);
        }
        stringBuffer.append(", ");
        stringBuffer.append("manufacturer:");
        if (this.manufacturer == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.manufacturer);
        }
        stringBuffer.append(", ");
        stringBuffer.append("model:");
        if (this.model == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.model);
        }
        stringBuffer.append(", ");
        stringBuffer.append("OSMajor:");
        if (this.osMajor == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.osMajor);
        }
        stringBuffer.append(", ");
        stringBuffer.append("OSMinor:");
        if (this.osMinor == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.osMinor);
        }
        // The separator for capabilities is added only inside this branch, so the output never
        // ends with a dangling comma.
        if (this.capabilities != null) {
            stringBuffer.append(", ");
            stringBuffer.append("capabilities:");
            if (this.capabilities == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.capabilities);
            }
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }
}
