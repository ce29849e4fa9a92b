/*
 * A Swing applet, which can also run in a JFrame from main, with a search tab and a paged product
 * table tab. Its data comes from servlets on the code base host at port 8080. init reads the
 * applet parameters and builds both tabs; building the search tab loads the manufacturer and
 * section lists. The Search button or Enter first fetches the total record count through
 * getDataStat, then listQuery loads one page through getDataFromServlet, and populateTable
 * installs a new sorted model. The paging and filter state (pgnum, recPerPage, pd, sc, mn) lives
 * in fields that manageQS turns into each query string. Every servlet response is deserialized by
 * readServletObject, which accepts only primitive and java.* classes.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;

import netscape.javascript.JSObject;

import org.replaceall.TableSorter;
import org.replaceall.innerTableModel;
import org.replaceall.recGraphThread;
import org.replaceall.tCellRend;

/**
 * Listens to its own key events: init registers the applet, and keyPressed runs the search only
 * while tab 0 is selected.
 */
public class tblApplet extends JApplet
implements KeyListener
{
	/**
	 * Only gates console trace output; no behaviour depends on it.
	 */
	boolean DEBUGGING	= false;
	boolean enableSearch = true;
	
	// list
	JTable table			          = null;
	JLabel labela                     = null;
	GridBagLayout gridbag             = null;
	GridBagConstraints cInit 		  = null;
	JScrollPane scrollpane            = null;
	JPanel      mFrame              = null;
      /**
       * The current page matrix. mainFrame fills it with one placeholder row, and each successful
       * listQuery replaces it with the fetched page.
       */
      Object [][] podaci;

	// search
	public JTabbedPane tabbedPane = null;
	innerTableModel mojModel      = null;
	public JTextField textField   = null;	
	public JComboBox secList      = null;
	public Object [][] seLista    = null;
	public static JFrame f        = null;
	/**
	 * Maps a section combo index k (k > 0) to a section id through secSelArray[k-1]; index 0 is
	 * "All sections" and has no entry.
	 */
	Integer [] secSelArray;
      /**
       * Rows from getManuf: column 0 holds the manufacturer id and column 1 the display name.
       * Combo index i corresponds to row i-1.
       */
      public Object [][] manufLista = null;
	public JComboBox manufcList   = null;
	
	// statics
	public String [] naslovi = { "Order #", "Name", "Manufacturer", "Sec #", "Price" };
	/**
	 * Preferred column widths in pixels, applied by dimenzionisiTabelu and overridable from
	 * COLWIDTH under the same five-token rule.
	 */
	public Integer [] sirineKolona = { new Integer(120), new Integer(300), new Integer(150), new Integer(40), new Integer(70) };
      String hostName = null;
      
      static final String port          = "8080";
      static final String servletPath   = "/micro/getData";
      static final String servletStatPath = "/micro/dataStat";
      static final String servletSecPath  = "/micro/getSections";
      static final String servletBytePath = "/micro/getByteStream";
      static final String servletManufPath = "/micro/getManufs";
      
      /**
       * Each name is sent as the ip value of a byte-stream request in napraviLogo, giving one
       * label per name.
       */
      String [] logoFirme = { "krone.gif", "micronet.gif", "nkt.gif", "univolt.gif" };
      
      // dinamicko
      int recPerPage = 50;                     // koliko zapisa se vidi na strani
	/**
	 * Page number, starting at 1; "nxt" and "prev" change it, and a new search resets it to 1.
	 */
	int pgnum      = 1;                      // tekuca stranica
      String imgPath = null;
	
	// JavaScript komunikacija
	private JSObject javaScript = null;
	
	// parametri
	String titles                = null;
	
	/**
	 * Total matching records reported by getDataStat. Next stays enabled only while howManyRecs >
	 * recPerPage*pgnum: with 120 records and 50 per page, page 2 gives 100 < 120 (enabled) and
	 * page 3 gives 150 (disabled).
	 */
	int howManyRecs              = 1;
	/**
	 * Prefix for the status text: "(filtered) " while a section other than the first is chosen,
	 * otherwise empty.
	 */
	String isFiltered            = "";
	
	/**
	 * Background colour shared by the tabs, the table panel, the search panel and the logo panel.
	 */
	int red   = 240;
	int green = 240;
	int blue  = 240;
	String srchtabtlt = null;
	String tbltabtlt  = null;
	
	// sto koristi u query stringu
	String pd         = "";
	/**
	 * sc changes only when manageQS sees a section index above 0, or when a search with index 0
	 * clears it. Otherwise it keeps the previous section id.
	 */
	int    sc         = 0;
	int    mn         = 0;
	
	/**
	 * Runs the applet in a window. The stub must be set before init because init reads getCodeBase
	 * and getParameter, which go through the stub.
	 */
	public static void main(String[] args)
	{
		tblApplet fa = new tblApplet();
		fa.setStub(new BrowserStub(args));
		fa.init();
		f = new JFrame("Tabela sa Previous/Next");
		f.getContentPane().add(fa);
            f.setBackground(new Color(255,255,255));
		f.setSize(f.getPreferredSize());
		f.setVisible(true);	      
      }
	
	/**
	 * hostName is set before any panel is built because both tabs request servlets. setujparame
	 * runs next so the tab titles and recPerPage (used in the button labels) are ready. The search
	 * tab is added first, so it is index 0 and the table is index 1; the search handlers rely on
	 * those indices.
	 */
	public void init()
	{
		// doda Key Listener appletu
		if (DEBUGGING){System.out.println("prosao je setovanje lokacija");}
		this.addKeyListener(this);

            hostName = this.getCodeBase().getHost();
            
            imgPath = "http://" + hostName + getCodeBase().getPath() + "images/";		

		setujparame();
            this.setBackground(new Color(255,255,255));
            tabbedPane = new JTabbedPane();
      
            tabbedPane.addTab("   "+srchtabtlt+"   ",makeSearchPanel());
            getContentPane().add(tabbedPane);
            
		tabbedPane.addTab(" "+tbltabtlt+" ",mainFrame());
            
		tabbedPane.setToolTipTextAt(0,"Product search");
		tabbedPane.setToolTipTextAt(1,"Product list");
		
		tabbedPane.setBackgroundAt(0,new Color(red,green,blue));
            tabbedPane.setBackgroundAt(1,new Color(red,green,blue));
            
		// Any tab change paints tab 0 grey, and nothing here restores its original colour.
		ChangeListener myListener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				tabbedPane.setBackgroundAt(0,new Color(192,192,192));
			}
		};
           tabbedPane.addChangeListener(myListener);
	}

	// set params of the applet
	protected void setujparame()
	{
		String titles;
		try
		{
			titles = getParameter("TITLES"); 
		}
		catch(Exception ign)
		{
		      titles = "";
		}

		String trpagcount; 

		try
		{
			trpagcount = getParameter("ROWCOUNT");
		}				
		catch (Exception ign) 
		{ 
		      trpagcount = "";
		}

		String colwidths;
		
		try
		{
                        srchtabtlt = getParameter("SRCHTABTLT");
                }
		catch (Exception ign)
		{
                }

                try
		{
			tbltabtlt = getParameter("TBLTABTLT");
                }
		catch (Exception ign)
		{
                }
                
		try
		{
		      colwidths = getParameter("COLWIDTH");
		}
		catch (Exception ign)
		{
		      colwidths = "";
		}
		
		//parsiraj parametre
            if (srchtabtlt == null || srchtabtlt.equals("")){srchtabtlt = "Search"; }
		if (tbltabtlt == null || tbltabtlt.equals("")){tbltabtlt = "Product list"; }		
		// ROWCOUNT "25" gives 25 rows per page. A non-numeric value makes new Integer throw
		// NumberFormatException, which is not caught here.
		if (trpagcount != null && !trpagcount.equals(""))
		{
                    recPerPage = new Integer(trpagcount).intValue();
		}
		
		StringTokenizer tokens = null;

		if (titles != null && !titles.equals(""))
		{
	            tokens = new StringTokenizer(titles);
		      
            	// StringTokenizer splits on whitespace by default. "A B C D E" replaces all five
            	// titles, while "A,B,C,D,E" is a single token and leaves the defaults in place.
            	if (tokens.countTokens() == naslovi.length)
		      {
		            int i = 0;
		      	while(tokens.hasMoreTokens())
		      	{
		      		naslovi[i] = tokens.nextToken();
		      		i++;
		      	}	
		      }
		}

		if (colwidths != null && !colwidths.equals(""))
		{
		      tokens = new StringTokenizer(colwidths);
		      if (tokens.countTokens() == sirineKolona.length)
		      {
			      int i = 0;
			      while(tokens.hasMoreTokens())
			      {
                              // Each token must parse as an integer; a bad token throws
                              // NumberFormatException after earlier widths have already been
                              // replaced.
                              sirineKolona[i] = new Integer(tokens.nextToken());
				      i++;
			      }	
		      }
		}
	}

        /**
         * Descriptions of the accepted parameters, returned to applet viewers that ask for them.
         */
        public String [][] getParameterInfo()
	{
		String [][] info = 
		{
			{ "titles",       "String",   "niz stringova kojim se odredjuje imena naslova. MORA da bude tacno 7 naslova! Npr: Naslov1,Nazlov2,.." },
			{ "titlecolor",   "String",   "boja kojom ce da budu ofarbani naslovi. Format jr RGB. Npr: 255,145,0" },
			{ "ROWCOUNT",     "Int",   "Broj koji nam pokazuje koliko redova po strani da prikazuje tabela. Mora da bude validan broj veci od 5." }	
		};
               return info;
	}
      
	public String getAppletInfo()
	{
		return "tblApplet by Pera Peric [pera@mail.example] Acme [www.acme.example]";
	}
		
	/**
	 * Builds the query string from the current controls. As a side effect it stores the encoded
	 * search text in pd and updates sc and mn. With page 2, 50 rows, section id 7, text "red
	 * cable" and manufacturer id 3, it returns "?pg=2&rc=50&sc=7&pd=red+cable&mn=3".
	 */
	public String manageQS()
	{	
		String pd = "";
		
		try
		{
			if ( textField != null ) 
			{
				//  preuzmi podatke iz text fielda
				if (this.pd != "")
				{
					this.pd = "";
				}
				
				pd = textField.getText().trim();
				// Encoding keeps spaces, '&' and '=' in the text from breaking the query string;
				// the one-argument form uses the platform default charset.
				pd = URLEncoder.encode(pd);
				
				if (DEBUGGING)
				{
					System.out.println("U text field je upisano: "+pd);
				}
			}
		} 
		catch(Exception ign) 
		{
		   	pd = "";
		}
		finally
		{
		   	// Runs even after an exception, so pd always ends as the encoded text or "".
		   	this.pd = pd;
		}
		
            int secIndex = 0;			
		
      	try
		{
			if (secList != null)
			{
				//preuzmi mu SelIndex
				if ((secList != null) && (secList.getItemCount() != 0))
				{
					secIndex = secList.getSelectedIndex();						
				}
			}
		}
		catch(Exception ign)
		{
			secIndex = 0;
		}

		// Index 0 is "All sections" and leaves sc untouched. Index 3, for example, reads
		// secSelArray[2].
		if(secIndex != 0)
		{
			sc = secSelArray[secIndex-1];			
		}
		
            int manIndex = 0;			
		
	   	try
		{
    			if (manufcList != null)
			{
				//preuzmi mu SelIndex
				if ((manufcList != null) && (manufcList.getItemCount() != 0))
				{
					manIndex = manufcList.getSelectedIndex();						
				}
			}
		}
		catch(Exception ign)
		{
			manIndex = 0;
		}

		// Manufacturer index 0 sends mn=0; index k sends the id parsed from manufLista[k-1][0].
		if(manIndex != 0)
		{
			mn = new Integer(manufLista[manIndex-1][0].toString()).intValue();			
		}
            else
            {
                  mn = manIndex;
            }
		
		//sklapaj URL stringove, pg  - tekuca stranica; rc - broj redova na stranici; sc - indeks sekcije
		//pd - primer u pretrazivanju (Search); mn - proizvodjac
		return "?pg="+pgnum+"&rc="+recPerPage+"&sc="+sc+"&pd="+pd+"&mn="+mn;
	}

	// This method is used to execute JavaScript from java code
	public void exeJS(String section)
	{
    	// Gets the page window that holds the applet and, when there is one, calls its jsOWin
    	// function with the single argument.
    	javaScript = JSObject.getWindow(this);

		if (null != javaScript)
		{
			String[] arguments = {section};
			javaScript.call("jsOWin", arguments);
		}
	}

	// enable or disable a button by its name
	protected void enableButton(String imeDugmeta, boolean stanje)
	{
		// Scans only the direct children of mFrame, so the buttons must be added straight to that
		// panel. The class-name test matches exact JButton instances only. The property is
		// compared by reference, which matches because napraviDugmence and every caller use the
		// literals "prev" and "nxt", and Java interns literals.
		Component[] c = mFrame.getComponents();

		for(int i=0;i<c.length;i++)
		{
			if( c[i].getClass().getName().equals("javax.swing.JButton") )
			{
				if( ( (JButton)c[i] ).getClientProperty("imeDugmeta") == imeDugmeta )
			    	{
					((JButton)c[i]).setEnabled(stanje);
				}
			}
		}
	}

	//metoda koja realizuje i diktira ponasanje dugmadi i koja nam vraca odredjena izvestenja o brojevima
	public void listQuery(String buttonName)
	{		
		// Any other name, such as the "" the search handlers pass, keeps the page number the
		// caller has just set.
		if (buttonName.equals("nxt"))
		{
			pgnum++;
		}
		else if (buttonName.equals("prev"))
		{
			pgnum--;
			// Going back always leaves a later page, so Next is re-enabled here; populateTable
			// then decides its final state again.
			enableButton("nxt", true);
		}
		
		if (pgnum > 1)
		{
			enableButton("prev", true);
		}
		else
		{
			enableButton("prev", false);
		}		

		// The fetch goes through manageQS, so paging re-reads the text field and combos as they
		// are now, not as they were when the search ran.
		podaci = this.getDataFromServlet();
		// null means the servlet could not be read; the table keeps its rows and the label says so.
		if (podaci == null)
		{
			obavest("Error retrieving data from server");
			return;
		}
		// The label text set by the button handler stays until populateTable overwrites it.
		populateTable(podaci);
	}

	/**
	 * Replaces the table model rather than updating the old one. The status line reads, for
	 * example, "(filtered) Displaying 50 records of 120 at page #1".
	 */
	public void populateTable(Object [][] data)
	{
		int brojRedova     = data.length;
		int brojKolonaTabe = naslovi.length;
		
		if (this.howManyRecs <= (this.recPerPage * this.pgnum))
		{
			this.enableButton("nxt", false);
		}
		else
		{
			this.enableButton("nxt", true);
		}
	
		if (brojRedova >= this.recPerPage)
		{		
			// setModel rebuilds the columns, so dimenzionisiTabelu must run afterwards to reapply
			// the widths. The sorter's header listener is attached to the same table.
			innerTableModel myModel = new innerTableModel(data, this.naslovi);

			TableSorter sorter = new TableSorter(myModel);
					
    		this.table.setModel(sorter);
			this.dimenzionisiTabelu();
		    sorter.addMouseListenerToHeaderInTable(this.table);
			
			// On a full page, every cell of the first naslovi.length columns is written back
			// through the table, and therefore through the sorter.
			for (int i = 0; i < brojRedova; i++)
			{
				for (int j = 0; j < brojKolonaTabe; j++)
				{
					this.table.setValueAt(data[i][j], i, j);
				}
			}
		}
		else
		{
		 	innerTableModel myModel = new innerTableModel(data, this.naslovi);
		
		      TableSorter sorter = new TableSorter(myModel);
		
		      this.table.setModel(sorter);		
		      this.dimenzionisiTabelu();

		      sorter.addMouseListenerToHeaderInTable(this.table);
		}
		this.obavest(isFiltered+"Displaying "+data.length+" records of "+this.howManyRecs+" at page #"+this.pgnum);
		
	}

	// NAV product list
	public Object [][] getDataFromServlet()
	{
		// Returns null on any failure after printing the exception; listQuery treats null as a
		// read error and leaves the table unchanged.
		Object [][] data = null;
		String servletURL = "http://"+this.hostName+":"+this.port+this.servletPath+this.manageQS();
		if(DEBUGGING)
		{
			System.out.println("Tomcat  url za section servlet je"+servletURL);
		}
		
		URL url = null;
		URLConnection conn = null;
		
		try
		{
			url = new URL(servletURL);
			conn = url.openConnection();
			
			//preuzeo svoje podatke od servlet-a u promenljivu data
			data = (Object [][])readServletObject(conn);
			
			//oslobodi resurse
			servletURL = null;
                  url = null;
                  conn = null;
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
		}
		finally
		{
			if (servletURL != null) { servletURL = null; }
			if (url != null) { url = null; }
			if (conn != null) { conn = null; }
		}
		return data; //vrati data matricu sa podacima da se prikazu u tabeli
	}

	public Object [][] getDataStat()
	{
		// The caller reads the total record count from a[0][0] and treats a null result as an
		// error.
		Object [][] data = null;
		String servletURL = "http://"+this.hostName+":"+this.port+this.servletStatPath+this.manageQS();

		if(DEBUGGING)
		{
			System.out.println("getDataStat metoda je prosledila poziv na servlet na adresi: "+servletURL);
		}
		
		URL url = null;
		URLConnection conn = null;

		try
		{
			url = new URL(servletURL);
			conn = url.openConnection();
			
			//preuzeo svoje podatke od servlet-a u promenljivu data
			data = (Object [][])readServletObject(conn);
		}
		catch(Exception e)
		{
			System.out.println("Doslo je do greske pri preuzivamnju podataka od servlet u metodi getDataStat:" + e.toString());
		}
		finally
		{
			if (servletURL != null)
			{
				servletURL = null; 
			}
			if (url != null)
			{
				url = null; 
			}
			if (conn != null)
			{
				conn = null;
			} 
		}
		
		if (DEBUGGING)
		{
			System.out.println("getDataStat vraca sada objekat tipa: "+data.getClass().getName());
		}		
		
		return data; //vrati data matricu sa brojem zapisa
	}

      public Object [][] getManuf()
	{
		// Stays empty when the servlet cannot be read, so the list holds only "All manufacturers".
		Object[][] data = new Object[0][0];		
		// Requests the manufacturer list without a query string, so the current search state does
		// not affect it.
		String servletURL = "http://"+hostName+":"+port+servletManufPath;

		if(DEBUGGING)
		{
			System.out.println("getManuf metoda je prosledila poziv na servlet na adresi: "+servletURL);
		}
		
		URL url = null;
		URLConnection conn = null;
		
		try
		{
			url = new URL(servletURL);
			conn = url.openConnection();
			
			//preuzeo svoje podatke od servlet-a u promenljivu data
			data = (Object [][])readServletObject(conn);
			
			//oslobodi resurse
			servletURL = null;
                  url = null;
                  conn = null;
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
		}
		finally
		{
			if (servletURL != null) {servletURL = null;}
			if (url != null) {url = null;}
			if (conn != null) {conn = null;}
	    }
		return data; //vrati data matricu sa proizvodjacima
	} 
 
      //vrtanje liste sa sekcijama iz table section
	public Object [][] getSectionList()
	{
		// Stays empty when the servlet cannot be read, so the list holds only "All sections".
		Object[][] data = new Object[0][0];
		// manageQS runs here too, so loading the sections also refreshes pd, sc and mn from the
		// controls.
		String servletURL = "http://"+hostName+":"+port+servletSecPath+this.manageQS();

		URL url = null;
		URLConnection conn = null;

		try
		{
			url = new URL(servletURL);
			conn = url.openConnection();

			//preuzeo svoje podatke od servlet-a u promenljivu data
			data = (Object[][])readServletObject(conn);
			
			url = null;
			conn = null;			
			servletURL = null;
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
		}
		finally
		{
			if (servletURL != null) {servletURL = null;}
			if (url != null) 	{url = null;}
			if (conn != null) {conn = null;}
                    
		}		
		return data; //vrati data matricu sa sekcijama
	}

	// cita objekat od servlet-a, prihvata samo klase platforme (java.*) i nizove
	private static Object readServletObject(URLConnection conn) throws Exception
	{
		// Reads one serialized object from the servlet response. Every class in the stream,
		// including array element types, must be a primitive or come from a java.* package;
		// anything else stops the read with InvalidClassException.
		// The stream is closed once the object is read, or the read has failed.
		ObjectInputStream in = new ObjectInputStream(conn.getInputStream())
		{
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				// Resolves the class, then strips array levels down to the element type.
				// Object[][] reduces to Object and Integer[] to Integer, both from java.lang and
				// accepted; a class from any other package is rejected.
				Class<?> c = super.resolveClass(desc);
				Class<?> t = c;
				while (t.isArray())
				{
					t = t.getComponentType();
				}
				if (!t.isPrimitive() && !t.getName().startsWith("java."))
				{
					throw new InvalidClassException(desc.getName(), "class not permitted in servlet response");
				}
				return c;
			}
		};
		// Closing in finally releases the connection stream whether readObject returns or throws.
		try
		{
			return in.readObject();
		}
		finally
		{
			in.close();
		}
	}

	// metode za on click
	protected void napraviDugmence(String pNaziv, GridBagLayout gLayMgr0, GridBagConstraints c0, int iVisina, int iSirina, String actLbl, String ALT)  
	{
		// actLbl does two jobs: it is stored as the imeDugmeta property that enableButton searches
		// for, and it is passed to listQuery as the paging command.
		JButton theButton               = new JButton(pNaziv);  
		
            theButton.setToolTipText(ALT);
		theButton.setMinimumSize(new Dimension(iSirina,iVisina));
		theButton.setMaximumSize(new Dimension(iSirina+10,iVisina));
		theButton.setMargin(new Insets(1,1,3,1));
		theButton.putClientProperty("imeDugmeta", actLbl);
		theButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) 
			{
		            obavest("Retreiving data from server...");
		      	listQuery(actLbl);
		      }
		});
      	// The constraints are registered on the shared GridBagLayout before the button is added,
      	// so mFrame must already exist; mainFrame creates it before calling here.
      	gLayMgr0.setConstraints(theButton, c0);
		mFrame.add(theButton); 
	}//END napraviDugmence
			 	
	// show table LIST
	public void napraviTabelu(Object [][] matrica, GridBagLayout gLayMgr, GridBagConstraints c0)
	{
            if(DEBUGGING)
		{
			System.out.println("pristigli podaci u innerTablemodel sus duzine:"+matrica.length);			
		}
		// mojModel keeps the first model; populateTable later installs new models without updating
		// this field.
		mojModel = new innerTableModel(matrica, naslovi);	
		TableSorter sorter = new TableSorter(mojModel);
		
		Color ctitle = new Color(223,223,223);
		Color cbodd  = new Color(255,255,255);
		// Even rows use the grey ctitle renderers and odd rows the white ones. Column 1 is
		// left-aligned and carries the "more details" hint; column 4 uses renderers built with an
		// extra true argument.
		tCellRend cRend0 = new tCellRend(true, ctitle,JLabel.CENTER,JLabel.CENTER,"");
		tCellRend cRend1 = new tCellRend(true, cbodd, JLabel.CENTER,JLabel.CENTER,"");
		tCellRend cRend2 = new tCellRend(true, ctitle,JLabel.LEFT,JLabel.CENTER,"Click here for more details");		
		tCellRend cRend3 = new tCellRend(true, cbodd, JLabel.LEFT,JLabel.CENTER,"Click here for more details");
            tCellRend cRend4 = new tCellRend(true, ctitle,JLabel.CENTER,JLabel.CENTER,"", true);		
		tCellRend cRend5 = new tCellRend(true, cbodd, JLabel.CENTER,JLabel.CENTER,"", true);
		
		table = new JTable(sorter)
		{   // renderer po parnim/neparnim redovima i koloni
			public TableCellRenderer getCellRenderer(int row, int column)
			{				
				if (row % 2 == 0)
				{
					switch (column)
					{
		 				case 1: 
		 					return cRend2;
						case 4: 
		 					return cRend4;
		 				default:
						 		return cRend0; 
				 	}				
				}
				else if (row % 2 != 0)
				{
					switch (column)
					{
		 					case 1: 
		 						return cRend3;									
		                              case 4: 
		 						return cRend5;									
		 					default:
		 						return cRend1;
							
					}
				}
				else
					return super.getCellRenderer(row,column);
			}
		};
		
		// PONASANJE TABELE
		table.setGridColor(new Color(255,255,255));
		// Zero spacing together with a white grid makes the cells touch without visible lines.
		table.setIntercellSpacing(new Dimension(0,0)); 
		table.setRowHeight(20);
		table.getTableHeader().setReorderingAllowed(false); 
		sorter.addMouseListenerToHeaderInTable(table);
		
		this.dimenzionisiTabelu(); //call for dimensioning table		
		
		scrollpane = new JScrollPane(table); 
	      scrollpane.setMinimumSize( new Dimension(600, 350));  
		
		gLayMgr.setConstraints(scrollpane, c0);
		mFrame.add(scrollpane);
		
		// The same Next rule as populateTable: with the initial howManyRecs of 1 and 50 rows per
		// page, 1 <= 50 disables Next before any search.
		if (this.howManyRecs <= (this.recPerPage * this.pgnum))
		{
			this.enableButton("nxt", false);
		}	
		addMouseListenerToBodyOfTable();
	}

	public void addMouseListenerToBodyOfTable()
	{
		// A single click in column 1 sends the row's extra cell to the page through exeJS.
		this.table.setColumnSelectionAllowed(false);
	      MouseAdapter listMouseListener = new MouseAdapter()
		{
			String argument = "";
			
		     	public void mouseClicked(MouseEvent me)
		      {
				int row    = table.rowAtPoint(me.getPoint());
				int column = table.columnAtPoint(me.getPoint());
				
				if ((me.getClickCount() == 1) && (column == 1) && (column != -1))
				{
		                  // Column 5 is not among the five titled columns. It is an extra cell per
		                  // row whose text is passed to the page's jsOWin function; it is read
		                  // through the table's sorter, so a sorted table gives the clicked row's
		                  // own cell. mainFrame sizes the placeholder row as naslovi.length+1 so
		                  // this index exists before the first query.
		                  argument = table.getModel().getValueAt(row, naslovi.length).toString();
					exeJS(argument);
			
		          }
		      }//END mouseClicked
		};// END MouseAdapter listMouseListener = new MouseAdapter()
	      
		// Switches the applet cursor to a hand over column 1 as a hint that the name is clickable,
		// and back to the default cursor elsewhere.
		MouseMotionAdapter mAdapter = new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent me)
			{
				if (table.columnAtPoint(me.getPoint()) == 1)
		            {
		            	setCursor(new Cursor(Cursor.HAND_CURSOR));
		            }
		            else
		            {
		            	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
		            }
			}
		};
		
		table.addMouseMotionListener(mAdapter);
		table.addMouseListener(listMouseListener);
	}
	
	public Component mainFrame()
	{
		// Builds the table tab: the Previous and Next buttons and the status label on grid row 1,
		// and the scrolling table spanning three columns.
		mFrame = new JPanel(false);

		// props
		gridbag = new GridBagLayout();
		
		mFrame.setBackground(new Color(red,green,blue));	
		mFrame.setFont(new Font("Helvetica", Font.PLAIN, 14));
		mFrame.setLayout(gridbag);
		
            labela = new JLabel("Ready",JLabel.RIGHT);
		
		showStatus("Creating table frame...");

		if (podaci == null)
		{		
			// The placeholder row is one column wider than the titles, so the click handler can
			// read column naslovi.length before the first query.
			podaci       = new Object[1][naslovi.length+1];
		}

	      // data koja se ucitava po inicijalizaciji
		for (int i = 0; i <= naslovi.length; i++)
		{
			// The loop runs to naslovi.length inclusive, filling all six cells for five titles,
			// including the extra one.
			podaci[0][i] = new String("");
		}
			
		// Dugmad
		//##########################
		showStatus("Creating user interface...");
		GridBagConstraints c1 = new GridBagConstraints();
		c1.gridy                = 1;
		c1.weightx              = 0;
		c1.insets               = new Insets(2,2,2,2);

            napraviDugmence("< Previous "+recPerPage , gridbag, c1, 25, 130, "prev", "See previous "+recPerPage+" records");		
		
		// dugme broj 2
		//####################################
		GridBagConstraints c2   = new GridBagConstraints();
  		c2.gridx = 1;
		c2.gridy = 1;
		c2.weightx = 0;
		c2.anchor = GridBagConstraints.SOUTHWEST;
		c2.insets = new Insets(2,3,2,2);
	
		napraviDugmence("Next "+recPerPage+" >", gridbag, c2, 25, 130, "nxt", "See next "+recPerPage+" records");
		
		// Tabela
		cInit = new GridBagConstraints();
		cInit.fill 				= GridBagConstraints.BOTH;	
		cInit.weightx 			= 0;
		cInit.gridwidth 		= 3;
		cInit.insets 			= new Insets(1,1,5,1);
		
		// napraviTabelu calls enableButton, so both buttons must already be in mFrame when it
		// runs.
		napraviTabelu(podaci, gridbag, cInit);
		
		// 	LABELA - OBAVEsTENJE
		//###########################
		GridBagConstraints c3 =  new GridBagConstraints();
		c3.gridx 		 = 2;
		c3.gridy 		 = 1;
		c3.gridwidth 	 = 1;
		c3.weightx 		 = 100;
		c3.fill 		 = GridBagConstraints.BOTH;
		c3.insets 		 = new Insets(1,1,5,5);
		
		gridbag.setConstraints(labela, c3);
		mFrame.add(labela);
		
		// Startup is on page 1, so Previous begins disabled.
		if (pgnum == 1)
		{
			enableButton("prev", false);
		}
		
		showStatus("Micronet  product list");
		
		return mFrame;
	} // end vracanje gui maina

	/**
	 * Writes to labela, which mainFrame creates; calling this before the table tab is built would
	 * fail on a null label.
	 */
	public void obavest(String tekstic)
	{
		labela.setFont(new Font("Helvetica", Font.BOLD, 11));
		labela.setText(tekstic);
	}
	
	// TABLE
	// =====
	public void dimenzionisiTabelu()
	{
        // Sets widths for sirineKolona.length columns by index, so the column model must have at
        // least that many columns.
        table.setPreferredScrollableViewportSize(new Dimension(600, 350));
		for (int i = 0; i < sirineKolona.length; i++)
		{
			table.getColumnModel().getColumn(i).setPreferredWidth(this.sirineKolona[i].intValue());
		}
	}
	
	//Vraca panel za pretrazivanje
	//****************************
	protected Component makeSearchPanel()
	{
		JButton button0 = null;
		TitledBorder titled = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Search");
		titled.setTitleJustification(TitledBorder.LEFT);
		
		JPanel jpzaPretragu = new JPanel(false);
		jpzaPretragu.setBorder(titled);
		jpzaPretragu.setPreferredSize(new Dimension(500, 400));
		jpzaPretragu.setDoubleBuffered(true);
		
		GridBagLayout gblPandP = new GridBagLayout();
		jpzaPretragu.setLayout(gblPandP);
		
		GridBagConstraints gbcPandP = new GridBagConstraints();
		gbcPandP.gridx			= 0;
		gbcPandP.gridy 			= 0;
		gbcPandP.anchor         = GridBagConstraints.NORTH;
	      gbcPandP.weighty        = 40;
		gbcPandP.gridwidth 		= 4;

		JPanel loPp = napraviLogo();
		gblPandP.setConstraints(loPp, gbcPandP);
		jpzaPretragu.add(loPp);

		
		// Text field za pretragu
		textField = new JTextField(25);

		JLabel txLabel1  = new JLabel("Product name: ");
		JLabel secLabel  = new JLabel("Choose section: ");
		JLabel manLabel  = new JLabel("Manufacturer: ");
		
		button0 = new JButton(" Search ");

		// txLabel1
		GridBagConstraints gbc_txLabel1 = new GridBagConstraints();
		gbc_txLabel1.gridx = 0;
		gbc_txLabel1.gridy = 1;  
      		gbc_txLabel1.anchor = GridBagConstraints.EAST;
		gblPandP.setConstraints(txLabel1, gbc_txLabel1);
		jpzaPretragu.add(txLabel1);

		// text pretrage (Text Field)
      	GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.gridx  = 1;
		gbc_textField.gridy  = 1;
		gbc_textField.gridwidth = 1;
		gbc_textField.anchor = GridBagConstraints.WEST;
		gbc_textField.insets = new Insets(3,3,3,3);
		textField.setPreferredSize(new Dimension(200, 20));
		gblPandP.setConstraints(textField, gbc_textField);
		jpzaPretragu.add(textField);

      	// LABELA Choose section    
		GridBagConstraints gbc_secLabel = new GridBagConstraints();
		gbc_secLabel.gridx  = 0;
		gbc_secLabel.gridy  = 2;
		gbc_secLabel.anchor = GridBagConstraints.EAST;
		gbc_secLabel.insets = new Insets(3,3,3,3);
		gblPandP.setConstraints(secLabel, gbc_secLabel);
		jpzaPretragu.add(secLabel);
		
		// DropDOWN list (Section list)
		// ============================= 
		secList = new JComboBox();
		createSecCombo(0);
		secList.setEditable(false);
		GridBagConstraints gbc_secList = new GridBagConstraints();
		gbc_secList.gridx  = 1;
		gbc_secList.gridy  = 2;
		gbc_secList.fill   = GridBagConstraints.HORIZONTAL;
		gblPandP.setConstraints(secList, gbc_secList);
		jpzaPretragu.add(secList);

		// LABELA choose manufacturer
		GridBagConstraints gbc_manLabel = new GridBagConstraints();
		gbc_manLabel.gridx  = 0;
		gbc_manLabel.gridy  = 3;
      		gbc_manLabel.weighty= 8;
		gbc_manLabel.anchor = GridBagConstraints.EAST;
		gbc_manLabel.insets = new Insets(3,3,3,3);
		gblPandP.setConstraints(manLabel, gbc_manLabel);
		jpzaPretragu.add(manLabel);
		
		//TABELA PROIZVODJACI
		// ============================= 
		manufcList = new JComboBox();
		manufcList.addItem("All manufacturers");
		
		try
		{
			// getManuf catches its own failures and returns an empty array, leaving only "All
			// manufacturers" in the list.
			manufLista = getManuf();	
		}
		catch(Exception ign)
		{
			System.out.println(ign.getMessage());
	      	manufLista[0][0] = new String("");
		}
		for(int i = 0; i < manufLista.length; i++)
		{
			// Combo item i+1 shows manufLista[i][1] padded with three spaces on each side;
			// manageQS and createSecCombo depend on this offset of one.
			manufcList.addItem("   "+manufLista[i][1].toString()+"   ");
		}
		manufcList.setSelectedIndex(0);
		manufcList.setEditable(false);
		// Choosing a manufacturer rebuilds the section combo for it, and the section choice resets
		// to the first item; index 0 lists all sections again.
		manufcList.addItemListener(new ItemListener()
				{
				
					public void itemStateChanged(ItemEvent ie)
					{
						if (ie.getStateChange() == ItemEvent.SELECTED)
						{
							int itemIndex = ( (JComboBox)ie.getSource() ).getSelectedIndex();
							createSecCombo(itemIndex);
						}
					}
				});
                
		GridBagConstraints gbc_manList = new GridBagConstraints();
		gbc_manList.gridx  = 1;
		gbc_manList.gridy  = 3;
            gbc_manList.weighty= 8;
		gbc_manList.fill   = GridBagConstraints.HORIZONTAL;
		gblPandP.setConstraints(manufcList, gbc_manList);
		jpzaPretragu.add(manufcList);

		// search button
		GridBagConstraints gbc_button0 = new GridBagConstraints();
		gbc_button0.gridx  = 0;
		gbc_button0.gridy  = 4;
		gbc_button0.gridwidth = 1;
		gbc_button0.anchor = GridBagConstraints.NORTHEAST;
		gbc_button0.insets = new Insets(3,3,3,3);
            gbc_button0.weighty = 200;
		
		button0.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					// The "(filtered)" label depends only on the section choice. Choosing section
					// index 0 also clears sc, so a section from an earlier search is not reused.
					if (secList.getSelectedIndex() > 0)
					{
						isFiltered = "(filtered) ";
					}
					else
					{
						isFiltered = "";
						sc         = 0;
					}
					
					// This raw text is replaced with the trimmed and encoded text as soon as
					// manageQS runs in getDataStat.
					pd         = textField.getText().trim();
					pgnum      = 1;
					enableButton("prev", false);
					
					//vraca za koliko zapisa treba paginacija
					Object [][] a = getDataStat();
					
					if (a == null)
					{
						tabbedPane.setSelectedIndex(1);
						obavest("Error retrieving data from server");
						return;
					}
					
					if (DEBUGGING)
					{
						System.out.println("Kada je kliknuto na Search vraceno je ukupno " + a[0][0] + " zapisa");
					}
						
					//input za koliko zapisa treba paginacija
					howManyRecs = new Integer(a[0][0].toString()).intValue();
					tabbedPane.setSelectedIndex(1) ;
					obavest("Retreiving data from server...");					
					listQuery("");
					  
		       }
		});	

		gblPandP.setConstraints(button0, gbc_button0);
		jpzaPretragu.add(button0);
            jpzaPretragu.setBackground(new Color(red,green,blue));
		return jpzaPretragu;
  	}//zavrsen panel za pretragu

	public JPanel napraviLogo()
	{
		// Starts one recGraphThread per logo, passing it the panel, a byte-stream URL (ip set to
		// the file name, type=1) and an empty 100x55 label that is added to the panel. The panel
		// is returned without waiting for the threads.
		JPanel jp = new JPanel(new FlowLayout());
		jp.setBackground(new Color(red,green,blue));

            JLabel jl = null;
            recGraphThread rgt = null;
		
		for (int i = 0; i < logoFirme.length; i++)
		{
                  if (DEBUGGING){System.out.println(logoFirme[i]);}
                  String bStreamPath = "http://"+hostName+":"+port+servletBytePath+"?ip="+logoFirme[i]+"&type=1";
			jl = new JLabel();
			jl.setPreferredSize(new Dimension(100, 55));
                  rgt = new recGraphThread(jp, bStreamPath, jl);
                  rgt.start();
			jp.add(jl);
		}
		return jp;
	}	

	/**
	 * iProizvodjac arrives as a combo index. Once manufcList exists, an index above 0 is replaced
	 * by the manufacturer id from manufLista[index-1][0]. seLista is fetched only while manufcList
	 * is still null, so later calls filter the list loaded at startup. Its rows hold a section id,
	 * a name and a manufacturer id.
	 */
	public void createSecCombo(int iProizvodjac) 
	{
		if (manufcList != null) 
		{
			if (iProizvodjac != 0) 
			{
				try 
				{
					iProizvodjac = new Integer(manufLista[iProizvodjac-1][0].toString()).intValue();

				} 
				catch (ArrayIndexOutOfBoundsException e) 
				{
					System.out.println("Doslo je do greske pri vadjenju odgovarajuces ID-a proizvodjaca");
				}
			}
		} 
		else 
		{
			try
			{
			      seLista = getSectionList();
			}
			catch(Exception ign)
			{
				secSelArray = new Integer[1];
				System.out.println("Doslo je do greske pri skupljanju podataka iz baze o sekcijama:\n" + ign.getMessage() + "//zatvoreno");					
				this.seLista[0][0] = new String("");
				secSelArray[0] = new Integer(0);
			}
		}

		// if present remove items
		if (secList.getItemCount() > 0) 
		{
			secList.removeAllItems();
		}

		int jCount = 0;
		
		// Filtered branch: "All sections" is added before the first match, and secSelArray[j]
		// holds the id of the j-th match. If rows 2 and 5 match, the combo shows All, row 2, row
		// 5, and indices 1 and 2 map to their ids.
		if (manufLista != null && iProizvodjac != 0) 
		{
			secSelArray = new Integer[seLista.length];

			for (int i = 0; i < seLista.length; i++) 
			{
				try 
				{
					if( (new Integer(seLista[i][2].toString()).intValue()) == iProizvodjac) 
					{
						if (jCount == 0) 
						{
							secList.addItem("All sections"); // Dodato da bi uvek imace prvi item
						}

						secList.addItem("   "+seLista[i][1].toString()+"   ");  
						// Column 0 must hold an Integer; any other type throws ClassCastException,
						// which is not caught here.
						secSelArray[jCount] = (Integer)this.seLista[i][0];
						jCount++;
					}
				} 
				catch (ArrayIndexOutOfBoundsException e) 
				{
					System.out.println("Doslo je do greske pri popunjavanju Selection liste.");
				}
			} // end for loop

			// No section belongs to the manufacturer, so one placeholder item is shown and
			// secSelArray holds the single id 0.
			if(jCount == 0) 
			{   // verovatno je prazan u bazi.
				secList.addItem("   Empty section list   ");  
				secSelArray = new Integer[] { new Integer(0) };
				this.enableSearch = false;
			} 
			else 
			{
				this.enableSearch = true;
			}
		} 
		else 
		{
			// Unfiltered branch: secSelArray runs parallel to seLista, and combo index i+1 matches
			// seLista[i].
			secSelArray = new Integer[seLista.length];

			secList.addItem("All sections"); // dodato da bi uvek imace prvi item
			for (int i = 0; i < seLista.length; i++) 
			{
				if(DEBUGGING){ System.out.println("Inicijalno dodeljivanje vrednosti nizu ID-jeva pocelo");}
				
				try
				{
					secSelArray[i] = (Integer)this.seLista[i][0];
				}
				catch (NullPointerException e)
				{
					System.out.println("(Integer)seLista[i][0] ili secSelArray[i] ukazuje na NULL vrednost u metodi createSecCombo! ");
					// A null entry is rethrown and stops the rebuild. Other exceptions are only
					// logged, and the item is still added.
					throw e;
				}
				catch (Exception e)
				{
					System.out.println("Greska u metodi createSecCombo : " + e.getMessage());
				}
				
				if(DEBUGGING){ System.out.println("Inicijalno dodeljivanje vrednosti nizu ID-jeva pocelo");}			
				secList.addItem("   "+seLista[i][1].toString()+"   ");			
			}
			this.enableSearch = false;
		}
		secList.revalidate();
		secList.repaint();
		// Every rebuild resets the choice to the first item, which is "All sections" unless the
		// chosen manufacturer has no section.
		secList.setSelectedIndex(0); //select the first item
	}

	public void keyPressed(KeyEvent ke)
	{
		// Works only while the applet component has keyboard focus. It repeats the Search button's
		// steps, except that the text is not trimmed here; manageQS trims it before encoding.
		if ((ke.getKeyCode() == KeyEvent.VK_ENTER) && (tabbedPane.getSelectedIndex() == 0))
		{
			if (secList.getSelectedIndex() > 0)
			{
				isFiltered = "(filtered) ";
			}
			else
			{
				isFiltered = "";
				sc         = 0;
			}
			
			pd         = textField.getText();
			pgnum      = 1;
			enableButton("prev", false);
			
			//vraca za koliko zapisa treba paginacija
			Object [][] a = getDataStat();
			
			if (a == null)
			{
				tabbedPane.setSelectedIndex(1);
				obavest("Error retrieving data from server");
				return;
			}
			
			//input za koliko zapisa treba paginacija
			howManyRecs = new Integer(a[0][0].toString()).intValue();
			tabbedPane.setSelectedIndex(1) ;
			obavest("Retreiving data from server...");
			listQuery("");
		}
	}

	public void keyReleased(KeyEvent ke) {}

	public void keyTyped(KeyEvent ke) {}
} // END MAIN CLASS
