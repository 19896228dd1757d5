/*
 * Describes one node of a tree: feature id, threshold, value and three child links held as Integer
 * values, not object references.
 */
package ec0;

/**
 * With no constructor, every boxed field starts null; a getter returns null until its setter runs,
 * and unboxing that null into int or double throws NullPointerException.
 */
public class TreeNode {
    public Integer leftChild;
    public Integer missChild;
    public Integer rightChild;
    public Integer featureId;
    public Double value;
    public Double threshold;

    public void setFeatureId(Integer featureId) {
        this.featureId = featureId;
    }

    public Integer getLeftChild() {
        return leftChild;
    }

    public Integer getMissChild() {
        return missChild;
    }

    public void setRightChild(Integer rightChild) {
        this.rightChild = rightChild;
    }

    public Double getThreshold() {
        return threshold;
    }

    public Integer getFeatureId() {
        return featureId;
    }

    public Integer getRightChild() {
        return rightChild;
    }

    public void setLeftChild(Integer leftChild) {
        this.leftChild = leftChild;
    }

    public void setThreshold(Double threshold) {
        this.threshold = threshold;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public Double getValue() {
        return value;
    }

    public void setMissChild(Integer missChild) {
        this.missChild = missChild;
    }
}
