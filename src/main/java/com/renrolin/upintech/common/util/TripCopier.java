/*
 * Deep-copies a list by writing it to an in-memory Java serialization stream and reading it back,
 * so the copy shares no mutable objects with the source.
 */
package com.renrolin.upintech.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class TripCopier {

    public static <T> List<T> copy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        // Every element, and everything it references, must be Serializable, or writeObject throws
        // NotSerializableException.
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List)in.readObject();
    }
}
