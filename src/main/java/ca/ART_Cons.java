/*
 * Builds a covering array greedily. First it gathers, as keys, the strength-t value combinations
 * that some constraint-satisfying row can hold. Then each round draws ten random solutions and
 * keeps the one that covers the most still-uncovered keys. The enumeration and the sampling drive
 * one shared solver, so each solve is followed by a reset.
 */
package ca;

import constraint.CA_Constraint;

import interaction.DataCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.chocosolver.solver.Solver;
import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.search.strategy.Search;
import org.chocosolver.solver.variables.IntVar;

public class ART_Cons {
	public List<int[]> coveringArray = new ArrayList<int[]>();
	DataCenter dataCenter;
	CA_Constraint cacs;
	Solver solver;
	Random random = new Random();
	public ART_Cons(DataCenter dataCenter, CA_Constraint cacs) {
		this.dataCenter = dataCenter;
		this.cacs = cacs;
		solver = cacs.model.getSolver();
	}
	public void process() {
		Set<String> uncovered = new HashSet<String>();
		// Only combinations that pass a solve with their t values pinned are added, so infeasible
		// ones never need covering.
		combinations(null, 0, dataCenter.degree, "", uncovered);
		while (!uncovered.isEmpty()) {
			int[] best = null;
			Set<String> bestNew = null;
			for (int k = 0; k < 10; k++) {
				solver.setSearch(Search.randomSearch(cacs.x, random.nextLong()));
				solver.solve();
				int[] row = Arrays.stream(cacs.x).mapToInt(IntVar::getValue).toArray();
				solver.reset();
				Set<String> covered = new HashSet<String>();
				combinations(row, 0, dataCenter.degree, "", covered);
				// Keeps only keys still uncovered, so the set size ranks candidates by new
				// coverage.
				covered.retainAll(uncovered);
				if (bestNew == null || covered.size() > bestNew.size()) {
					best = row;
					bestNew = covered;
				}
			}
			if (!bestNew.isEmpty()) {
				coveringArray.add(best);
				uncovered.removeAll(bestNew);
			}
		}
	}
	// adds the t-way combinations of row to out, or, if row is null, all that a valid row holds
	void combinations(int[] row, int from, int t, String key, Set<String> out) {
		if (t == 0) {
			if (row != null || solver.solve()) out.add(key);
			if (row == null) solver.reset();
			return;
		}
		for (int c = from; c < cacs.x.length; c++) {
			// With a row this runs once, for row[c]; without one it tries each value from 0 to
			// param[c]-1. Columns ascend in both modes, so the keys match.
			for (int v = row == null ? 0 : row[c]; v < (row == null ? dataCenter.param[c] : row[c] + 1); v++) {
				Constraint fix = row == null ? cacs.model.arithm(cacs.x[c], "=", v) : null;
				if (fix != null) fix.post();
				combinations(row, c + 1, t - 1, key + c + "=" + v + ",", out);
				if (fix != null) cacs.model.unpost(fix);
			}
		}
	}
}
