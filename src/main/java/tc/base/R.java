package tc.base;

public final class R {}
