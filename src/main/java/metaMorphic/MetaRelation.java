/*
 * Derives follow-up rows from source rows. A second variable array, with the same bounds as the
 * model's row variables, stands for the source. Relation parts are arithmetic constraints over
 * follow alone or follow against source. They are only built here and take effect while genOne
 * posts them.
 */
package metaMorphic;

import constraint.CA_Constraint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.chocosolver.solver.Model;
import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.variables.IntVar;

public class MetaRelation {
	public List<Constraint[]> MR = new ArrayList<Constraint[]>();
	Model model;
	IntVar[] follow, source;
	public MetaRelation(CA_Constraint cacs) {
		model = cacs.model;
		follow = cacs.x;
		source = new IntVar[follow.length];
		for (int i = 0; i < follow.length; i++) source[i] = model.intVar(follow[i].getLB(), follow[i].getUB());
	}
	public Constraint addMrPart_forFollowValue(int p, String op, int v) {
		return model.arithm(follow[p], op, v);
	}
	public Constraint addMrPart_1(int p, String op1, int q, String op2, int v) {
		// Reads as follow[p] op1 source[q] op2 v; for example, "-", "=" and -1 give follow[p] =
		// source[q] - 1.
		return model.arithm(follow[p], op1, source[q], op2, v);
	}
	public void addMR(Constraint[] cs) {
		MR.add(cs);
	}
	// a follow-up of row under cs, or null; the model is left as it was
	public int[] genOne(int[] row, Constraint[] cs) {
		Constraint[] fix = new Constraint[row.length];
		for (int i = 0; i < row.length; i++) fix[i] = model.arithm(source[i], "=", row[i]);
		model.post(fix);
		model.post(cs);
		int[] result = model.getSolver().solve() ? Arrays.stream(follow).mapToInt(IntVar::getValue).toArray() : null;
		model.getSolver().reset();
		model.unpost(fix);
		model.unpost(cs);
		return result;
	}
}
