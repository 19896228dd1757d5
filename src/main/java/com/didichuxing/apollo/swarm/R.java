package com.didichuxing.apollo.swarm;

public final class R {
    public static final class string{
        public static final int app_name = 2131886329;
        public static final int label_of_swarm_launcher_bundle_activity = 2131887992;
        public static final int label_of_swarm_launcher_bundle_list_activity = 2131887993;
    }
    public static final class drawable{
        public static final int swarm = 2131233961;
    }
    public static final class color{
        public static final int colorAccent = 2131099757;
        public static final int colorPrimary = 2131099758;
        public static final int colorPrimaryDark = 2131099759;
    }
    public static final class style{
        public static final int AppTheme = 2131951632;
    }
}
