package media;

public enum SeekOrigin {
    Absolute,
    Relative
}
