// Stand-in for Flutter's PlatformViewRegistry: the view factories of the stand-in engine, by view
// type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** False when the view type already has a factory. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
