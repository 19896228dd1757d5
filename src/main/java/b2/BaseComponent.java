package b2;

/** Base of the chain's components; a component implements the steps of its life it needs. */
public abstract class BaseComponent implements ComponentType {
    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
