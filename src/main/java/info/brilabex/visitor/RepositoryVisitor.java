/*
 * Repository callbacks: visit opens a Domain, and visited marks its contents finished.
 */
package info.brilabex.visitor;

import info.brilabex.Domain;
import info.brilabex.Repository;

public interface RepositoryVisitor {
	void visit(Domain domain);

	void visited(Domain domain);

	void visit(Repository repository);
}
