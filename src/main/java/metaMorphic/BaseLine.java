/*
 * Generates a constrained covering array for six parameters, writes its rows to a text file, then
 * derives follow-up rows from each row through three metamorphic relations and appends them to the
 * same file. main configures the data center, constraints and relations, runs ART_Cons, and passes
 * its coveringArray to BaseLine, whose process fills followSet.
 */
package metaMorphic;

import ca.ART_Cons;

import constraint.CA_Constraint;

import interaction.DataCenter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.constraints.Constraint;

public class BaseLine {
	public List<int[]> sourceSet; 
	public MetaRelation metaRelation;
	public List<int[]> followSet;
	public BaseLine(MetaRelation metaRelation,List<int[]> sourceSet) {
		this.metaRelation = metaRelation;
		this.sourceSet = sourceSet;
		this.followSet = new ArrayList<int[]>();
	}
	/**
	 * Source-major order: for each source row, every registered relation is tried in turn, and
	 * genOne yields at most one follow row. Null results are dropped, so followSet holds at most
	 * sourceSet.size() times the relation count rows.
	 */
	public void process() {
		for (int[] source:sourceSet) {
			for (Constraint[] cs:metaRelation.MR) {
				int[] follow = metaRelation.genOne(source, cs);
				if (follow != null) followSet.add(follow);
			}
		}
	}
	public static void main (String[] args) {
		long start = System.currentTimeMillis();
		// Arguments are a directory prefix, a degree and a file number; "out/" with "2" gives path
		// "out/2/", which must already exist for FileWriter to open the file.
		int degree = Integer.parseInt(args[1]); 
		String path = args[0] + degree + "/";
		// Six parameters, the fifth with four values and the last with two.
		int[] param = new int[] {3,3,3,3,4,2};
		DataCenter dataCenter = new DataCenter(param, degree);
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		cacs.addConstraint_reify(1,"=", 0, 2, "=", 0, 3, "=", 0);
		cacs.addConstraint_reify(1,"=", 0, 2, "=", 0, 0, "=", 2);
		cacs.addConstraint_reify(3,"=", 1, 0, ">", 0);
		cacs.addConstraint_reify(3,"=", 2, 0, ">", 0);
		
		MetaRelation metaRelation = new MetaRelation(cacs);
		
		// The three relations are built the same way and differ only in which of parameters 1 to 3
		// gets -1 instead of 0.
		Constraint[] mr = new Constraint[5];
		mr[0] = metaRelation.addMrPart_forFollowValue(5, "=", 0);
		mr[1] = metaRelation.addMrPart_1(1, "-", 1, "=", -1);
		mr[2] = metaRelation.addMrPart_1(2, "-", 2, "=", 0);
		mr[3] = metaRelation.addMrPart_1(3, "-", 3, "=", 0);
		mr[4] = metaRelation.addMrPart_1(4, "-", 4, "=", 0);
		metaRelation.addMR(mr);
		
		Constraint[] mr1 = new Constraint[5];
		mr1[0] = metaRelation.addMrPart_forFollowValue(5, "=", 0);
		mr1[1] = metaRelation.addMrPart_1(1, "-", 1, "=", 0);
		mr1[2] = metaRelation.addMrPart_1(2, "-", 2, "=", -1);
		mr1[3] = metaRelation.addMrPart_1(3, "-", 3, "=", 0);
		mr1[4] = metaRelation.addMrPart_1(4, "-", 4, "=", 0);
		metaRelation.addMR(mr1);
		
		Constraint[] mr2 = new Constraint[5];
		mr2[0] = metaRelation.addMrPart_forFollowValue(5, "=", 0);
		mr2[1] = metaRelation.addMrPart_1(1, "-", 1, "=", 0);
		mr2[2] = metaRelation.addMrPart_1(2, "-", 2, "=", 0);
		mr2[3] = metaRelation.addMrPart_1(3, "-", 3, "=", -1);
		mr2[4] = metaRelation.addMrPart_1(4, "-", 4, "=", 0);
		metaRelation.addMR(mr2);
		
		// fileNumber only names the output file, so 7 gives "7.txt".
		int fileNumber = Integer.parseInt(args[2]);
		ART_Cons art = new ART_Cons(dataCenter, cacs);
		
		art.process();
		FileWriter fileWriter = null;
		String filename = path + fileNumber + ".txt";
        try {
            fileWriter = new FileWriter(filename);
            
            for (int[] i: art.coveringArray) {
            	for (int j:i) {
            		fileWriter.write(j + " ");
            	}
            	// Values are space-separated with a trailing space, and each row ends in CRLF.
            	fileWriter.write("\r\n");
            }
            
            // Follow-up rows derive from the same rows just written, so the file lists sources
            // first, then follow-ups.
            BaseLine baseLine = new BaseLine(metaRelation, art.coveringArray);
            baseLine.process(); 
			// The elapsed time excludes writing the follow-up rows.
			long time = System.currentTimeMillis() - start;
			System.out.print(time);

            for (int[] i: baseLine.followSet) {
            	for (int j:i) {
            		fileWriter.write(j + " ");
            	}
            	fileWriter.write("\r\n");
            }
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
	}
}
