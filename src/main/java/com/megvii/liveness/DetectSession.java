package com.megvii.liveness;

/** The private-mode session that a detection reports to (ConfigManager). */
public interface DetectSession {
}
