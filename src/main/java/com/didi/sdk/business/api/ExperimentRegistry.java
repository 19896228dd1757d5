/*
 * Wraps ExperimentApi so callers reach experiments through one shared Experiments object. Each get
 * builds a new Experiment around the ExperimentApi.Experiment for that name, and its isEnabled and
 * getInt read that experiment's open flag and data.
 */
package com.didi.sdk.business.api;

/** The app's experiments by name, as {@link ExperimentApi} reads them: open or not, and their parameters. */
public final class ExperimentRegistry {
    private static final Experiments EXPERIMENTS = new Experiments();

    private ExperimentRegistry() {
    }

    public static Experiments getExperiments() {
        return EXPERIMENTS;
    }

    public static final class Experiments {
        /**
         * Nothing is cached: every call looks the name up in ExperimentApi again and wraps the
         * result anew.
         */
        public Experiment get(String name) {
            return new Experiment(ExperimentApi.getExperiments().get(name));
        }
    }

    public static final class Experiment {
        private final ExperimentApi.Experiment experiment;

        Experiment(ExperimentApi.Experiment experiment) {
            this.experiment = experiment;
        }

        public boolean isEnabled() {
            return experiment.isOpen();
        }

        public int getInt(String key, int defaultValue) {
            return experiment.data().getInt(key, defaultValue);
        }
    }
}
