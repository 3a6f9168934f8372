package yio.tro.kladom.stuff.object_pool;

import java.util.ArrayList;

/**
 * Keeps removed objects for reuse. The external list is the caller's own list of live objects.
 */
public abstract class ObjectPoolYio<T extends ReusableYio> {

    private final ArrayList<T> freeObjects;
    private final ArrayList<T> externalList;


    public ObjectPoolYio(ArrayList<T> externalList) {
        this.externalList = externalList;
        freeObjects = new ArrayList<>();
    }


    public abstract T makeNewObject();


    /**
     * A reset object that is not added to the external list.
     */
    public T getNext() {
        T object;
        if (freeObjects.size() == 0) {
            object = makeNewObject();
        } else {
            object = freeObjects.remove(freeObjects.size() - 1);
        }
        object.reset();
        return object;
    }


    public T getFreshObject() {
        T object = getNext();
        externalList.add(object);
        return object;
    }


    public void removeFromExternalList(T object) {
        if (!externalList.remove(object)) return;
        freeObjects.add(object);
    }


    public void clearExternalList() {
        freeObjects.addAll(externalList);
        externalList.clear();
    }
}
