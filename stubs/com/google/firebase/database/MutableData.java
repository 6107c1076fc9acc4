/* Stand-in for firebase-database's MutableData: the value a transaction reads and changes. */
package com.google.firebase.database;

public class MutableData {

    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(GenericTypeIndicator<T> indicator) {
        return (T) Mapper.convert(Mapper.toJava(value), indicator.type());
    }

    public void setValue(Object value) {
        this.value = Mapper.toTree(value);
    }
}
