/*
 * Carries three optional strings as Thrift fields 1 to 3. read assigns them by id and skips
 * unknown or mistyped fields, while write emits only the non-null ones and then a stop marker.
 * compareTo, equals and hashCode walk the fields in id order and treat null as absent. For
 * ordering, absence sorts ahead of any value. For equality, two absent values match and one absent
 * value does not. There is no explicit constructor, so a new instance starts with all three fields
 * null.
 */
package app.device.rpc;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

public final class UserInfo extends StructBase implements TBase, Serializable  {
  /**
   * read's switch matches on these ids and types. If the two disagree, written fields are skipped
   * on reading.
   */
  public static final TField userIdField = new TField("userId", TType.STRING, (short) 1);
  public String userId;
  public static final TField firstNameField = new TField("firstName", TType.STRING, (short) 2);
  public String firstName;
  public static final TField lastNameField = new TField("lastName", TType.STRING, (short) 3);
  public String lastName;

  /**
   * Returns a <0, =0, or >0 value depending on how the left object compares with rhs. This method assumes lhs and rhs
   * are not-null and of the same type class.
   */
  @Override
  public final int compareTo(Object rhs) {
    // Objects of another class are ordered by class name only.
    if (!UserInfo.class.equals(rhs.getClass())) {
      return UserInfo.class.getName().compareTo(rhs.getClass().getName());
    } else {
      UserInfo typedRhs = (UserInfo) rhs;
      int lastComparison = 0;

      // A missing userId sorts before a present one. For example, a null userId against "u1" gives
      // a negative result straight away, and the later fields are never looked at.
      lastComparison = TBaseHelper.compareTo((this.userId != null), (typedRhs.userId != null));
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.userId != null) {
        // This runs only when both are non-null. String order decides, and a tie falls through to
        // firstName and then lastName.
        lastComparison = TBaseHelper.compareTo(this.userId, typedRhs.userId);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = TBaseHelper.compareTo(
          (this.firstName != null),
          (typedRhs.firstName != null));
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.firstName != null) {
        lastComparison = TBaseHelper.compareTo(this.firstName, typedRhs.firstName);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = TBaseHelper.compareTo(
          (this.lastName != null),
          (typedRhs.lastName != null));
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (this.lastName != null) {
        lastComparison = TBaseHelper.compareTo(this.lastName, typedRhs.lastName);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }
  }

  /**
   * Returns whether this instance equals the passed in object
   */
  @Override
  public final boolean equals(Object that) {
    // Unlike the other structs, equality is checked inline here rather than through a separate
    // deepEquals method.
    if (that == null) {
      return false;
    }

    if (!(that instanceof UserInfo)) {
      return false;
    }
    UserInfo other = (UserInfo) that;

    // Both null counts as a match. Exactly one null returns false before any String.equals runs.
    boolean this_present_userId = true && (this.userId != null);
    boolean that_present_userId = true && (other.userId != null);
    if (this_present_userId || that_present_userId) {
      if (!(this_present_userId && that_present_userId)) {
        return false;
      }
      if (!this.userId.equals(other.userId)) {
        return false;
      }
    }

    boolean this_present_firstName = true && (this.firstName != null);
    boolean that_present_firstName = true && (other.firstName != null);
    if (this_present_firstName || that_present_firstName) {
      if (!(this_present_firstName && that_present_firstName)) {
        return false;
      }
      if (!this.firstName.equals(other.firstName)) {
        return false;
      }
    }

    boolean this_present_lastName = true && (this.lastName != null);
    boolean that_present_lastName = true && (other.lastName != null);
    if (this_present_lastName || that_present_lastName) {
      if (!(this_present_lastName && that_present_lastName)) {
        return false;
      }
      if (!this.lastName.equals(other.lastName)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    // Each presence flag is hashed before its value, in the same field order that equals walks.
    boolean present_userId = true && (userId != null);
    builder.append(present_userId);
    if (present_userId) {
      builder.append(userId);
    }

    boolean present_firstName = true && (firstName != null);
    builder.append(present_firstName);
    if (present_firstName) {
      builder.append(firstName);
    }

    boolean present_lastName = true && (lastName != null);
    builder.append(present_lastName);
    if (present_lastName) {
      builder.append(lastName);
    }

    return builder.toHashCode();
  }

  @Override
  public final void read(TProtocol iprot) throws TException {
    TField field;
    // Fields are consumed until a STOP header, so their order in the stream does not matter.
    iprot.readStructBegin();
    while (true) {
      field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        break;
      }
      switch (field.id) {
      case 1:
        // A wrong type for a known id is skipped whole, which keeps the stream aligned.
        if (field.type == TType.STRING) {
          this.userId = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 2:
        if (field.type == TType.STRING) {
          this.firstName = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 3:
        if (field.type == TType.STRING) {
          this.lastName = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      // Unknown ids are skipped, so input carrying extra fields still reads.
      default:
        TProtocolUtil.skip(iprot, field.type);
        break;
      }
      // Called for every field, including skipped ones, to balance readFieldBegin.
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  @Override
  public final String toString() {
    // userId is always printed, as "null" when missing, while the names appear only when set. An
    // empty instance prints UserInfo(userId:null).
    StringBuffer sb = new StringBuffer("UserInfo");
    sb.append("(");
    sb.append("userId:");
    if (this.userId == null) {
      sb.append("null");
    } else {
      sb.append(this.userId);
    }
    if (this.firstName != null) {
      sb.append(", ");
      sb.append("firstName:");
      if (this.firstName == null) {
        sb.append("null");
      } else {
        sb.append(this.firstName);
      }
    }
    if (this.lastName != null) {
      sb.append(", ");
      sb.append("lastName:");
      if (this.lastName == null) {
        sb.append("null");
      } else {
        sb.append(this.lastName);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  @Override
  public final void write(TProtocol oprot) throws TException {
    // The struct is opened through StructWriter under this name and closed by writeStructEnd at
    // the end of the method.
    StructWriter.beginStruct("UserInfo", oprot);
    // Null fields are omitted, and read leaves the matching fields unassigned.
    if (this.userId != null) {
      oprot.writeFieldBegin(userIdField);
      oprot.writeString(this.userId);
      oprot.writeFieldEnd();
    }
    if (this.firstName != null) {
      if (this.firstName != null) {
        oprot.writeFieldBegin(firstNameField);
        oprot.writeString(this.firstName);
        oprot.writeFieldEnd();
      }
    }
    if (this.lastName != null) {
      if (this.lastName != null) {
        oprot.writeFieldBegin(lastNameField);
        oprot.writeString(this.lastName);
        oprot.writeFieldEnd();
      }
    }
    // The stop marker ends read's field loop on the other side.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
