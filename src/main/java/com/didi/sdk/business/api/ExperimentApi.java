/*
 * Wraps Apollo toggles so callers can ask whether an experiment is open and read its parameters.
 * Experiments.get fetches the toggle by name, Experiment asks it whether it allows, and Data reads
 * typed parameters with defaults.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

/** The app's A/B experiments, read from the remote toggles (Apollo): open or not, and their parameters. */
public final class ExperimentApi {
    /**
     * One stateless shared instance; each get call goes to Apollo.
     */
    private static final Experiments EXPERIMENTS = new Experiments();

    private ExperimentApi() {
    }

    /** Told the toggle's state at once and each time the toggles change. */
    public interface ToggleListener {
        void applyToggleConfig(IToggle toggle);
    }

    public static Experiments getExperiments() {
        return EXPERIMENTS;
    }

    public static final class Experiments {
        public Experiment get(String name) {
            // A new wrapper on every call, holding the toggle fetched at that moment.
            return new Experiment(Apollo.getToggle(name));
        }
    }

    public static final class Experiment {
        private final IToggle toggle;

        Experiment(IToggle toggle) {
            this.toggle = toggle;
        }

        public boolean isOpen() {
            // Asks the toggle on each call, so a toggle update shows here.
            return toggle.allow();
        }

        public Data data() {
            // A new Data on each call; it holds the experiment the toggle gives now, which may be
            // null.
            return new Data(toggle.getExperiment());
        }
    }

    /** The experiment's parameters; a missing one gives the default. */
    public static final class Data {
        private final IExperiment experiment;

        Data(IExperiment experiment) {
            this.experiment = experiment;
        }

        public int getInt(String key, int defaultValue) {
            // With no experiment, getInt("k", 5) returns 5 without asking Apollo.
            return experiment == null ? defaultValue : experiment.getInt(key, defaultValue);
        }

        public String getString(String key, String defaultValue) {
            // Reads the parameter through getParam, with the same null fallback as getInt.
            return experiment == null ? defaultValue : experiment.getParam(key, defaultValue);
        }
    }
}
