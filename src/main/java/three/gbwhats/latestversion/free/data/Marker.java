/*
 * Interface with no methods; ToastContext.setListener takes it as its parameter type.
 */
package three.gbwhats.latestversion.free.data;

public interface Marker {
}
