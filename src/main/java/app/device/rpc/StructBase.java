package app.device.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TFieldIdEnum;

/**
 * The TBase members that the served libthrift (0.9.3) asks for and that the app's structs, written
 * for an older thrift whose TBase had only read and write, do not have. They have no field-id
 * enums, so lookup by field id is not offered; deepCopy uses each struct's copy constructor.
 */
public abstract class StructBase implements TBase {

  public TFieldIdEnum fieldForId(int fieldId) {
    throw new UnsupportedOperationException(getClass().getSimpleName() + " has no field-id enum");
  }

  public boolean isSet(TFieldIdEnum field) {
    throw new UnsupportedOperationException(getClass().getSimpleName() + " has no field-id enum");
  }

  public Object getFieldValue(TFieldIdEnum field) {
    throw new UnsupportedOperationException(getClass().getSimpleName() + " has no field-id enum");
  }

  public void setFieldValue(TFieldIdEnum field, Object value) {
    throw new UnsupportedOperationException(getClass().getSimpleName() + " has no field-id enum");
  }

  public void clear() {
    throw new UnsupportedOperationException(getClass().getSimpleName() + " has no field-id enum");
  }

  public TBase deepCopy() {
    try {
      return getClass().getConstructor(getClass()).newInstance(this);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Adds each number's isset flag to the hash, and the number itself where the flag is set. */
  static void appendSet(HashCodeBuilder builder, boolean[] isset, int[] values) {
    for (int i = 0; i < isset.length; i++) {
      builder.append(isset[i]);
      if (isset[i]) {
        builder.append(values[i]);
      }
    }
  }

  /** Compares in order; an absent string sorts before a present one. */
  static int compareStrings(String[] mine, String[] theirs) {
    for (int i = 0; i < mine.length; i++) {
      int c = TBaseHelper.compareTo(mine[i] != null, theirs[i] != null);
      if (c == 0 && mine[i] != null) {
        c = TBaseHelper.compareTo(mine[i], theirs[i]);
      }
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }

  /** Compares numbers in order; an unset one sorts before a set one. */
  static int compareSet(boolean[] isset, int[] values, boolean[] otherIsset, int[] otherValues) {
    for (int i = 0; i < isset.length; i++) {
      int c = TBaseHelper.compareTo(isset[i], otherIsset[i]);
      if (c == 0 && isset[i]) {
        c = TBaseHelper.compareTo(values[i], otherValues[i]);
      }
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }
}
