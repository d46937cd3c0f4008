package com.fenvitix.mmc;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/** WorkManagerImpl keeps static singletons; Robolectric keeps statics across tests of one sandbox. */
final class WorkManagerStatics {
    static void reset() {
        try {
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                Field f = WorkManagerImpl.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
