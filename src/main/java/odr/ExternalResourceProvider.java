/*
 * Copies the default model paths from ModelFiles into an immutable value, or gives null when
 * ModelFiles has none, so callers must check for null first. toString joins the four paths with
 * commas.
 */
package odr;

import modelresource.ModelFiles;

/** The downloaded face++ V5 resources when they are complete on the device (ModelFiles), or null. */
public final class ExternalResourceProvider {
    private ExternalResourceProvider() {
    }

    public static ResourcePaths getResourcePaths() {
        ModelFiles.ModelPaths paths = ModelFiles.loadDefaultModel();
        // The paths are copied as given, so a null field in ModelPaths stays null here.
        return paths == null ? null : new ResourcePaths(paths.path1, paths.path2, paths.modelPath, paths.resourceDirPath);
    }

    /** The two libraries, the model and the resource folder. */
    public static final class ResourcePaths {
        public final String path1;
        public final String path2;
        public final String modelPath;
        public final String resourceDirPath;

        ResourcePaths(String path1, String path2, String modelPath, String resourceDirPath) {
            this.path1 = path1;
            this.path2 = path2;
            this.modelPath = modelPath;
            this.resourceDirPath = resourceDirPath;
        }

        @Override
        public String toString() {
            return path1 + ", " + path2 + ", " + modelPath + ", " + resourceDirPath;
        }
    }
}
