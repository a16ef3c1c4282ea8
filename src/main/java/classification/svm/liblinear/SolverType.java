package classification.svm.liblinear;

/**
 * Ordinal order matters wherever these values are stored or compared by position.
 */
public enum SolverType
{
	/**
	 * Each constant names the loss, the regularization and whether the primal or the dual problem
	 * is solved.
	 */
	L2R_LR,		// L2-regularized logistic regression
	L2R_L2LOSS_SVC_DUAL, // L2-regularized L2-loss support vector classification (dual)
	L2R_L2LOSS_SVC,	// L2-regularized L2-loss support vector classification (primal)
	L2R_L1LOSS_SVC_DUAL,// L2-regularized L1-loss support vector classification (dual)
	MCSVM_CS,	// multi-class support vector classification
	L1R_L2LOSS_SVC,	// L1-regularized L2-loss support vector classification
	L1R_LR,		// L1-regularized logistic regression
	L2R_LR_DUAL;	// L2-regularized logistic regression (dual)
}
