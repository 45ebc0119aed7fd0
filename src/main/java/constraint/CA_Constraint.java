package constraint;

import interaction.DataCenter;

import org.chocosolver.solver.Model;
import org.chocosolver.solver.Settings;
import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.variables.IntVar;

public class CA_Constraint {
	public Model model;
	public IntVar[] x;
	public void init(DataCenter dataCenter) {
		model = new Model(Settings.init().setCheckDeclaredConstraints(false));
		x = new IntVar[dataCenter.param.length];
		for (int i = 0; i < x.length; i++) x[i] = model.intVar(0, dataCenter.param[i] - 1);
	}
	private Constraint holds(int p, String op, int v) {
		return model.arithm(x[p], op, v);
	}
	// if x[p1] op1 v1 and x[p2] op2 v2 then x[p3] op3 v3
	public void addConstraint_reify(int p1, String op1, int v1, int p2, String op2, int v2, int p3, String op3, int v3) {
		model.ifThen(model.and(holds(p1, op1, v1), holds(p2, op2, v2)), holds(p3, op3, v3));
	}
	// if x[p1] op1 v1 then x[p2] op2 v2
	public void addConstraint_reify(int p1, String op1, int v1, int p2, String op2, int v2) {
		model.ifThen(holds(p1, op1, v1), holds(p2, op2, v2));
	}
}
