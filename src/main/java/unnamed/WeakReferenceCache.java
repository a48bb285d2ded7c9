/*
 * Holds a SparseIntArray of counts and a map from integer keys to sets of weak references, both
 * created empty at construction.
 */
package unnamed;

import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public class WeakReferenceCache {

	public SparseIntArray counts;
	public HashMap<Integer, HashSet<WeakReference<Object>>> refSets;
	
	
	public WeakReferenceCache() {
		counts=new SparseIntArray();
		refSets=new HashMap<Integer, HashSet<WeakReference<Object>>>();
	}
	
}
