package app.device.rpc;

import org.apache.thrift.TBase;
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
}
