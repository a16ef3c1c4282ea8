package classification.svm.liblinear;

/**
 * Holds one prediction result: the true label, the predicted label and the decision values.
 */
public class Record {
	private int nr;
	private int target_label;
	private int predict_label;
	private double[] dec_values;
	private double value;

	/**
	 * @return the dec_values
	 */
	public double[] getDecValues() {
		return dec_values;
	}

	/**
	 * @param decValues
	 *            the dec_values to set
	 */
	public void setDecValues(double[] decValues) {
		dec_values = decValues;
	}

	/**
	 * @return the predict_label
	 */
	public int getPredictLabel() {
		return predict_label;
	}

	/**
	 * @param predictLabel
	 *            the predict_label to set
	 */
	public void setPredictLabel(int predictLabel) {
		predict_label = predictLabel;
	}

	/**
	 * @return the target_label
	 */
	public int getTargetLabel() {
		return target_label;
	}

	/**
	 * @param targetLabel
	 *            the target_label to set
	 */
	public void setTargetLabel(int targetLabel) {
		target_label = targetLabel;
	}

	/**
	 * The category is the target label as text, so label 3 gives "3".
	 */
	public String getCategory() {
		return target_label + "";
	}

	/**
	 * @return the value
	 */
	public double getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * @return the nr
	 */
	public int getNr() {
		return nr;
	}

	/**
	 * @param nr
	 *            the nr to set
	 */
	public void setNr(int nr) {
		this.nr = nr;
	}
}
