/*
 * Carries the settings for registering a callback service: two strings and three numbers, decoded
 * from Thrift by read. The five-argument constructor and read both fill the numeric fields
 * together with __isset_vector, so the flags tell an explicit zero apart from a field that never
 * arrived.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class ServiceRegistration implements Serializable {
    /**
     * The constants are declared out of id order; by id they are cbIdPrefix 1, internalTransport
     * 2, accessLevel 3 (i32, type 8), version 4 (i16, type 6) and security 5 (i32).
     */
    public static final TField ACCESS_LEVEL_FIELD = new TField("accessLevel", (byte) 8, (short) 3);
    public static final TField CB_ID_PREFIX_FIELD = new TField("cbIdPrefix", (byte) 11, (short) 1);
    public static final TField INTERNAL_TRANSPORT_FIELD = new TField("internalTransport", (byte) 11, (short) 2);
    public static final TField SECURITY_FIELD = new TField("security", (byte) 8, (short) 5);
    public static final TField VERSION_FIELD = new TField("version", (byte) 6, (short) 4);
    public int accessLevel;
    public String cbIdPrefix;
    // Marks which primitive fields (accessLevel, version, security) have been set.
    public boolean[] __isset_vector = new boolean[3];
    public String internalTransport;
    public int security;
    public short version;

    public ServiceRegistration() {
    }

    /**
     * Sets all three flags, so an instance built here reports every numeric field as set even when
     * its value is zero. Slots 0, 1 and 2 follow field ids 3, 4 and 5.
     */
    public ServiceRegistration(String str, String str2, int i, short s, int i2) {
        this.cbIdPrefix = str;
        this.internalTransport = str2;
        this.accessLevel = i;
        this.__isset_vector[0] = true;
        this.version = s;
        this.__isset_vector[1] = true;
        this.security = i2;
        this.__isset_vector[2] = true;
    }

    /**
     * Stores each field whose id and type match and skips the rest; for example, a version sent as
     * an i32 is skipped and leaves version and slot 1 untouched. read never clears fields or
     * flags, so values from an earlier read survive when a field is absent.
     */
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
                    this.cbIdPrefix = tProtocol.readString();
                    break;
                case 2:
                    if (readFieldBegin.type != (byte) 11) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.internalTransport = tProtocol.readString();
                    break;
                case 3:
                    if (readFieldBegin.type != (byte) 8) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.accessLevel = tProtocol.readI32();
                    this.__isset_vector[0] = true;
                    break;
                case 4:
                    if (readFieldBegin.type != (byte) 6) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    // readI16 matches wire type 6, and the short holds values from -32768 to
                    // 32767.
                    this.version = tProtocol.readI16();
                    this.__isset_vector[1] = true;
                    break;
                case 5:
                    if (readFieldBegin.type != (byte) 8) {
                        TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                        break;
                    }
                    this.security = tProtocol.readI32();
                    this.__isset_vector[2] = true;
                    break;
                default:
                    TProtocolUtil.skip(tProtocol, readFieldBegin.type);
                    break;
            }
            tProtocol.readFieldEnd();
        }
    }
}
