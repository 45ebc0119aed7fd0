/*
 * Checks the generators end to end: the rows written by the BaseLine entry point, pair coverage
 * under one implication, and which source rows get a follow-up.
 */
package metaMorphic;

import static org.junit.Assert.*;

import ca.ART_Cons;
import constraint.CA_Constraint;
import interaction.DataCenter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.chocosolver.solver.constraints.Constraint;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseLineTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainWritesValidRows() throws Exception {
		tmp.newFolder("2");
		BaseLine.main(new String[] {tmp.getRoot() + "/", "2", "1"});
		// Rows come back as CRLF-separated lines of space-separated integers, six per row.
		String[] lines = new String(Files.readAllBytes(new File(tmp.getRoot(), "2/1.txt").toPath())).split("\r\n");
		assertTrue(lines.length > 9);
		for (String line : lines) {
			int[] r = Arrays.stream(line.split(" ")).mapToInt(Integer::parseInt).toArray();
			assertEquals(6, r.length);
			assertFalse(r[1] == 0 && r[2] == 0 && (r[3] != 0 || r[0] != 2));
			assertFalse(r[3] > 0 && r[0] == 0);
		}
	}

	@Test
	public void coversFeasiblePairsOnly() {
		DataCenter dataCenter = new DataCenter(new int[] {2, 2, 2}, 2);
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		cacs.addConstraint_reify(0, "=", 0, 1, "=", 0);
		ART_Cons art = new ART_Cons(dataCenter, cacs);
		art.process();
		Set<String> seen = new HashSet<String>();
		for (int[] r : art.coveringArray) {
			assertFalse(r[0] == 0 && r[1] == 1);
			// The key joins column and value digits; for example, columns 0 and 2 with values 1
			// and 0 give "0120".
			for (int a = 0; a < 3; a++) for (int b = a + 1; b < 3; b++) seen.add("" + a + r[a] + b + r[b]);
		}
		// Three column pairs with four value pairs each make 12. The implication rules out x0=0
		// with x1=1, which leaves 11, so every feasible pair must be covered.
		assertEquals(11, seen.size());
	}

	@Test
	public void followUpOnlyWhereRelationHolds() {
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(new DataCenter(new int[] {3, 3}, 2));
		MetaRelation metaRelation = new MetaRelation(cacs);
		metaRelation.addMR(new Constraint[] {metaRelation.addMrPart_1(0, "-", 0, "=", -1), metaRelation.addMrPart_1(1, "-", 1, "=", 0)});
		BaseLine baseLine = new BaseLine(metaRelation, Arrays.asList(new int[] {0, 1}, new int[] {1, 2}));
		baseLine.process();
		assertEquals(1, baseLine.followSet.size());
		// Row {0,1} would need follow0 = -1, outside 0..2, so only {1,2} maps, to {0,2}.
		assertArrayEquals(new int[] {0, 2}, baseLine.followSet.get(0));
	}
}
