/*
 * Flattens an object into a Parcel by reflecting over the fields declared on its class and writing
 * each field of a supported type. It also builds a Parcelable.Creator that rebuilds an instance by
 * reflecting over the same class and reading those fields back in the same order. The parcel
 * carries no field names or tags, so both sides must take the same branch for every field. A field
 * whose type matches no branch is neither written nor read, so it keeps its default value in the
 * rebuilt object.
 */
package com.fenvolin.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class ParcelableUtil {
    /**
     * Only fields declared on the object's runtime class are visited, not inherited ones. Each
     * field has its own try, so a failure on one field is printed and the loop goes on to the next
     * field.
     */
    public static void writeToParcel(Object obj, Parcel dest, int flags) {

        Field[] fields = obj.getClass().getDeclaredFields();
        // Lifts access checks on all the fields in one call, so private fields can be read with
        // field.get.
        AccessibleObject.setAccessible(fields, true);

        for (Field field : fields) {
            Class<?> fieldType = field.getType();

            try {
                if (fieldType.isArray()) {
                    Class<?> componentType = fieldType.getComponentType();

                    // Component types are compared by identity, so only these six exact array
                    // types are written; an Integer[] or Object[] field falls through every branch
                    // and writes nothing.
                    if (componentType == String.class) {
                        dest.writeStringArray((String[]) field.get(obj));
                    } else if (componentType == int.class) {
                        dest.writeIntArray((int[]) field.get(obj));
                    } else if (componentType == double.class) {
                        dest.writeDoubleArray((double[]) field.get(obj));
                    } else if (componentType == long.class) {
                        dest.writeLongArray((long[]) field.get(obj));
                    } else if (componentType == float.class) {
                        dest.writeFloatArray((float[]) field.get(obj));
                    } else if (componentType == boolean.class) {
                        dest.writeBooleanArray((boolean[]) field.get(obj));
                    }
                } else {
                    if (fieldType == String.class) {
                        dest.writeString((String) field.get(obj));
                    } else if (fieldType == int.class) {
                        // field.get returns the primitive boxed, and the cast unboxes it again for
                        // the typed write.
                        dest.writeInt((Integer) field.get(obj));
                    } else if (fieldType == double.class) {
                        dest.writeDouble((Double) field.get(obj));
                    } else if (fieldType == long.class) {
                        dest.writeLong((Long) field.get(obj));
                    } else if (fieldType == float.class) {
                        dest.writeFloat((Float) field.get(obj));
                    } else if (fieldType == boolean.class) {
                        // A boolean travels as one byte, 1 for true and 0 for false, which
                        // createFromParcel turns back into a boolean with 1 == readByte().
                        dest.writeByte((byte) ((Boolean) field.get(obj) ? 1
                                : 0));
                    } else if (fieldType == Map.class) {
                        // The declared field type must be exactly Map, and type argument index 1
                        // is the value type; for example, Map<String, Item> with Item implementing
                        // Parcelable takes the second branch.
                        Type[] types = ((ParameterizedType) field
                                .getGenericType()).getActualTypeArguments();
                        if (types.length > 1) {
                            if (types[1] == String.class) {
                                dest.writeMap((Map<String, String>) field
                                        .get(obj));
                            } else if (Parcelable.class.isAssignableFrom((Class<?>) types[1])) {
                                dest.writeMap((Map) field.get(obj));
                            }
                        }
                    } else if (fieldType == ArrayList.class) {
                        // The same applies to ArrayList: the declared type must be exactly
                        // ArrayList, and types[0] is the element type. Parcelable elements go
                        // through writeTypedList, which createFromParcel reads back with the
                        // element class's CREATOR.
                        Type[] types = ((ParameterizedType) field
                                .getGenericType()).getActualTypeArguments();
                        if (types.length > 0) {
                            if (types[0] == String.class) {
                                dest.writeStringList((ArrayList<String>) field
                                        .get(obj));
                            } else if (Parcelable.class.isAssignableFrom((Class<?>) types[0])) {
                                dest.writeTypedList((ArrayList) field.get(obj));
                            }
                        }
                    } else if (instanceofParcelable(field)) {
                        // Reached only when instanceofParcelable finds Parcelable among the field
                        // type's own interfaces. writeParcelable records the class name so that
                        // the read side can find its creator.
                        dest.writeParcelable((Parcelable) field.get(obj), flags);
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns a creator bound to clazz. clazz needs a no-argument constructor that newInstance can
     * call, and its declared fields must match what writeToParcel wrote, in the same order.
     */
    public static final <T> Parcelable.Creator CREATOR(final Class<T> clazz) {
        Parcelable.Creator<T> creator = new Parcelable.Creator<T>() {

            @SuppressWarnings({"rawtypes", "unchecked"})
            @Override
            public T createFromParcel(Parcel source) {
                T obj = null;
                try {
                    // If construction fails, the outer catch prints the error and createFromParcel
                    // returns null.
                    obj = clazz.newInstance();
                    Field[] fields = clazz.getDeclaredFields();
                    AccessibleObject.setAccessible(fields, true);

                    for (Field field : fields) {
                        Class<?> fieldType = field.getType();

                        // Wraps each field in its own try, so one failing field stays at its
                        // default and reading moves on to the next field.
                        try {
                        if (fieldType.isArray()) {
                            Class<?> componentType = fieldType
                                    .getComponentType();

                            if (componentType == String.class) {
                                field.set(obj, source.createStringArray());
                            } else if (componentType == int.class) {
                                field.set(obj, source.createIntArray());
                            } else if (componentType == double.class) {
                                field.set(obj, source.createDoubleArray());
                            } else if (componentType == long.class) {
                                field.set(obj, source.createLongArray());
                            } else if (componentType == float.class) {
                                field.set(obj, source.createFloatArray());
                            } else if (componentType == boolean.class) {
                                field.set(obj, source.createBooleanArray());
                            }
                        } else {
                            if (fieldType == String.class) {
                                field.set(obj, source.readString());
                            } else if (fieldType == int.class) {
                                // Primitive fields use the typed setters, which store the value
                                // straight into the primitive slot without boxing.
                                field.setInt(obj, source.readInt());
                            } else if (fieldType == double.class) {
                                field.setDouble(obj, source.readDouble());
                            } else if (fieldType == long.class) {
                                field.setLong(obj, source.readLong());
                            } else if (fieldType == float.class) {
                                field.setFloat(obj, source.readFloat());
                            } else if (fieldType == boolean.class) {
                                field.setBoolean(obj, 1 == source.readByte());
                            } else if (fieldType == Map.class) {
                                Type[] types = ((ParameterizedType) field
                                        .getGenericType())
                                        .getActualTypeArguments();
                                if (types.length > 1) {
                                    // Maps with String values are read with String's class loader.
                                    // Maps with Parcelable values use the value class's loader, so
                                    // readHashMap can resolve that class.
                                    if (types[1] == String.class) {
                                        field.set(
                                                obj,
                                                source.readHashMap(String.class
                                                        .getClassLoader()));
                                    } else if (Parcelable.class.isAssignableFrom((Class<?>) types[1])) {
                                        field.set(
                                                obj,
                                                source.readHashMap(((Class<?>) types[1])
                                                        .getClassLoader()));
                                    }
                                }
                            } else if (fieldType == ArrayList.class) {
                                Type[] types = ((ParameterizedType) field
                                        .getGenericType())
                                        .getActualTypeArguments();
                                if (types.length > 0) {
                                    if (types[0] == String.class) {
                                        field.set(obj,
                                                source.createStringArrayList());
                                    } else if (Parcelable.class.isAssignableFrom((Class<?>) types[0])) {
                                        // The element class must expose a public static field
                                        // named CREATOR. getField finds only public fields, and
                                        // get(null) reads the static value.
                                        Object cl = ((Class<?>) types[0])
                                                .getField("CREATOR")
                                                .get(null);

                                        field.set(obj, source
                                                .createTypedArrayList((Parcelable.Creator) cl));
                                    }
                                }
                            } else if (instanceofParcelable(field)) {
                                // readParcelable is given the class loader of the declared field
                                // type.
                                field.set(obj, source.readParcelable(fieldType.getClassLoader()));
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return obj;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Array.newInstance creates an array whose runtime component type is clazz, so the
                // cast to T[] holds; for example, newArray(3) for Item yields an Item[3] holding
                // nulls.
                return (T[]) Array.newInstance(clazz, size);
            }

        };
        return creator;
    }

    // Only interfaces declared directly by the field's type are checked.
    private static boolean instanceofParcelable(Field field) {
        boolean isParcelable = false;
        // A type with no interfaces yields an empty array, so the loop body never runs and false
        // is returned.
        Class<?>[] interfaceClazz = field.getType().getInterfaces();
        if (interfaceClazz != null) {
            for (int i = 0; i < interfaceClazz.length; i++) {
                if (interfaceClazz[i] == Parcelable.class) {
                    isParcelable = true;
                    break;
                }
            }
        }
        return isParcelable;
    }
}
