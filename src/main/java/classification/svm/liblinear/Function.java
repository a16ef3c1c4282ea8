/*
 * Contract for a scalar function of a double vector, plus two array-filling callbacks.
 */
package classification.svm.liblinear;

interface Function
{
	double fun(double[] w);
	void grad(double[] w, double[] g);
	void Hv(double[] s, double[] Hs);

	int get_nr_variable();
}
