/*
 * Base for ksoap2-serializable types, supplying the namespace used when mapping them into an
 * envelope.
 */
package com.oblaren.gbime.update.message;

import org.ksoap2.serialization.KvmSerializable;

public abstract class BaseObject implements KvmSerializable {
    protected static final String NAMESPACE = "http://192.168.0.160:8080/imewebservice/services/ImeUpdate";
}
