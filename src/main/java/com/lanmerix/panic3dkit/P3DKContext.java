package com.lanmerix.panic3dkit;

/**
 * The engine's controller contexts, each with the code the engine uses in its messages and in
 * didEnterContext. TOUCH is the virtual model turned by touch, EGO the walk-through (touch, gyro
 * or cardboard), ON_TABLE, ON_SITE and LifeSize the AR contexts.
 */
public enum P3DKContext {
    TOUCH(1),
    ON_TABLE(2),
    LifeSize(3),
    EGO(4),
    ON_SITE(7);

    private final int code;

    P3DKContext(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for a code the engine does not use.
     */
    public static P3DKContext fromCode(int code) {
        for (P3DKContext context : values()) {
            if (context.code == code) {
                return context;
            }
        }
        return null;
    }
}
